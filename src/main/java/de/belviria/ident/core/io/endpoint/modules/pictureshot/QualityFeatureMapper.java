/*
 * Converts JSON-side quality features into CyclopsQualityFeature objects, creating one new object
 * per source element and keeping their order. Only the enabled flag, a copy of the thresholds and
 * the processor type are passed on; the visible flag is not.
 */
package de.belviria.ident.core.io.endpoint.modules.pictureshot;

import de.norvivel.cyclops.data.qualityFeature.CyclopsQualityFeature;

import java.util.ArrayList;
import java.util.List;

public class QualityFeatureMapper {

    private CyclopsQualityFeature mapToCyclopsFeature(EmmiQualityFeature source) {
        CyclopsQualityFeature cyclopsQualityFeature = new CyclopsQualityFeature();
        cyclopsQualityFeature.setEnable(source.isEnable());
        cyclopsQualityFeature.setThreshold(source.getThreshold());
        cyclopsQualityFeature.setProcessorType(source.getProcessorType());
        return cyclopsQualityFeature;
    }

    /**
     * A null source list throws NullPointerException at the loop; an empty list gives an empty
     * result.
     */
    public List<CyclopsQualityFeature> mapToCyclopsFeatureList(List<EmmiQualityFeature> source) {
        List<CyclopsQualityFeature> qualityFeatureList = new ArrayList<CyclopsQualityFeature>();
        for (EmmiQualityFeature it : source) {
            qualityFeatureList.add(mapToCyclopsFeature(it));
        }
        return qualityFeatureList;
    }

}
