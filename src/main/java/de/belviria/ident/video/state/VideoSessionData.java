package de.belviria.ident.video.state;

/**
 * A screenshot of the call to upload: the image, the chat id (count), the chat launch id (url),
 * the case id (name) and the workflow state it was taken in (label).
 */
public class VideoSessionData {

    private byte[] image;
    private int count;
    private String url;
    private String name;
    private String label;

    public byte[] getImage() {
        return image;
    }

    public void setImage(byte[] image) {
        this.image = image;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
