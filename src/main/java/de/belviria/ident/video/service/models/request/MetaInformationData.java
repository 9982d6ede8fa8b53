package de.belviria.ident.video.service.models.request;

public class MetaInformationData {
    // pause state of the app
    private Boolean appPause;
    // TAN code
    private String tan;
    // screenshot state
    private Boolean canTakeScreenshots;

    /**
     * meta information for agent
     *
     * @param appPause           pause state
     * @param tan                current TAN code
     * @param canTakeScreenshots screenshot state
     */
    MetaInformationData(Boolean appPause, String tan, Boolean canTakeScreenshots) {
        this.appPause = appPause;
        this.tan = tan;
        this.canTakeScreenshots = canTakeScreenshots;
    }

    /**
     * first non-null value in string form, empty when none is set
     */
    public String getJsonString() {
        // Precedence is appPause, then tan, then canTakeScreenshots, and later values are dropped.
        // E.g. (true, "x", false) gives {"appPause":true}. The screenshot key is
        // pi_canTakeScreenshots, not the field name.
        if (appPause != null)
            return "{\"appPause\":" + appPause + "}";
        else if (tan != null) return "{\"tan\":\"" + tan.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
        else if (canTakeScreenshots != null)
            return "{\"pi_canTakeScreenshots\":" + canTakeScreenshots + "}";
        // Empty, not "{}", when all three are null.
        return "";
    }

    @Override
    public String toString() {
        return "MetaInformationData{" +
                "appPause=" + appPause +
                ", tan='" + tan + '\'' +
                ", canTakeScreenshots=" + canTakeScreenshots +
                '}';
    }
}
