/*
 * Builds OperationModel instances: a complete set of defaults, and a merge that lays one model's
 * set fields over another's. The merge reads sentinels as "not set": null for object and Boolean
 * fields, -999.0 for floating-point fields, and Constant.INVALID_INTEGER for most integer fields.
 * Each call returns a model from a fresh builder, and the given models are only read through their
 * getters.
 */
package de.norvivel.cyclops.imageprocessing;

import de.norvivel.cyclops.imageprocessing.constant.Constant;
import de.norvivel.cyclops.imageprocessing.model.OperationModel;

public class OperationModelProvider {


    /**
     * Every field is given a value explicitly, including null for image data, areas, blur type and
     * both matrices. The three area limits start at -999.0, the same value updateModel reads as
     * unset. Merging a modification whose area fields are also -999.0 therefore leaves them at
     * -999.0. Null fields likewise stay null until some modification supplies a value.
     */
    public OperationModel createDefaultModel() {
        return new OperationModel.Builder()
                .setImageData(null)
                .setAreas(null)
                .setContourPadding(0.1)
                .setArcLengthModifier(0.075)
                .setBlockSize(5)
                .setBlurKernelSizeRatio(0.01)
                .setMorphKernelSizeRatio(0.01)
                .setFilterSize(3)
                .setBlurType(null)
                .setBlurSize(7)
                .setAdaptiveMethod(false)
                .setConvertColorType(0)
                .setDepthAndChannelDefinition(0)
                .setCannyThreshold(100)
                .setMaximumThreshold(255.0)
                .setUpperThreshold(160.0)
                .setHalfThreshold(128.0)
                .setThresholdType(0)
                .setMaxArea(-999.0)
                .setMaximumPlausibleArea(-999.0)
                .setMinimumPlausibleArea(-999.0)
                .setMeanSubtract(0)
                .setPercentageOfPixelsConsidered(0.020)
                .setPreview(false)
                .setMorphologySize(5)
                .setSourceImageMatrix(null)
                .setProcessedMatrix(null)
                .setUseInverse(false)
                .setCompressionQualityForPreview(75)
                .build();
    }

    /**
     * Merges field by field: each field takes the modification's value unless that value equals
     * the field's sentinel, in which case the original's value is kept. Example: an original
     * contour padding of 0.1 with a modification of -999.0 gives 0.1, while a modification of 0.2
     * gives 0.2. Because the sentinel means "keep", a modification can never put null, -999.0 or
     * Constant.INVALID_INTEGER into a field; such values can only come from the original. Neither
     * argument may be null, since getters are called on both.
     */
    public OperationModel updateModel(OperationModel originalModel, OperationModel modifications) {
        // Each builder setter here pairs with one in createDefaultModel. A field left out of this
        // chain is carried over from neither model, so any new OperationModel field needs a
        // matching line here.
        return new OperationModel.Builder()
                .setImageData(modifications.getImageData() != null ? modifications.getImageData() : originalModel.getImageData())
                .setAreas(modifications.getAreas() != null ? modifications.getAreas() : originalModel.getAreas())
                .setContourPadding(modifications.getContourPadding() != -999.0 ? modifications.getContourPadding() : originalModel.getContourPadding())
                .setArcLengthModifier(modifications.getArcLengthModifier() != -999.0 ? modifications.getArcLengthModifier() : originalModel.getArcLengthModifier())
                .setBlockSize(modifications.getBlockSize() != Constant.INVALID_INTEGER.intValue() ? modifications.getBlockSize() : originalModel.getBlockSize())
                .setBlurKernelSizeRatio(modifications.getBlurKernelSizeRatio() != -999.0 ? modifications.getBlurKernelSizeRatio() : originalModel.getBlurKernelSizeRatio())
                .setMorphKernelSizeRatio(modifications.getMorphKernelSizeRatio() != -999.0 ? modifications.getMorphKernelSizeRatio() : originalModel.getMorphKernelSizeRatio())
                .setFilterSize(modifications.getFilterSize() != Constant.INVALID_INTEGER.intValue() ? modifications.getFilterSize() : originalModel.getFilterSize())
                .setBlurType(modifications.getBlurType() != null ? modifications.getBlurType() : originalModel.getBlurType())
                .setBlurSize(modifications.getBlurSize() != Constant.INVALID_INTEGER.intValue() ? modifications.getBlurSize() : originalModel.getBlurSize())
                .setAdaptiveMethod(modifications.isAdaptiveMethod() != null ? modifications.isAdaptiveMethod() : originalModel.isAdaptiveMethod())
                .setConvertColorType(modifications.getConvertColorType() != Constant.INVALID_INTEGER.intValue() ? modifications.getConvertColorType() : originalModel.getConvertColorType())
                .setDepthAndChannelDefinition(modifications.getDepthAndChannelDefinition() != Constant.INVALID_INTEGER.intValue() ? modifications.getDepthAndChannelDefinition() : originalModel.getDepthAndChannelDefinition())
                .setCannyThreshold(modifications.getCannyThreshold() != Constant.INVALID_INTEGER.intValue() ? modifications.getCannyThreshold() : originalModel.getCannyThreshold())
                .setMaximumThreshold(modifications.getMaximumThreshold() != -999.0 ? modifications.getMaximumThreshold() : originalModel.getMaximumThreshold())
                .setUpperThreshold(modifications.getUpperThreshold() != -999.0 ? modifications.getUpperThreshold() : originalModel.getUpperThreshold())
                .setHalfThreshold(modifications.getHalfThreshold() != -999.0 ? modifications.getHalfThreshold() : originalModel.getHalfThreshold())
                .setThresholdType(modifications.getThresholdType() != Constant.INVALID_INTEGER.intValue() ? modifications.getThresholdType() : originalModel.getThresholdType())
                .setMaxArea(modifications.getMaxArea() != -999.0 ? modifications.getMaxArea() : originalModel.getMaxArea())
                .setMaximumPlausibleArea(modifications.getMaximumPlausibleArea() != -999.0 ? modifications.getMaximumPlausibleArea() : originalModel.getMaximumPlausibleArea())
                .setMinimumPlausibleArea(modifications.getMinimumPlausibleArea() != -999.0 ? modifications.getMinimumPlausibleArea() : originalModel.getMinimumPlausibleArea())
                .setMeanSubtract(modifications.getMeanSubtract() != Constant.INVALID_INTEGER.intValue() ? modifications.getMeanSubtract() : originalModel.getMeanSubtract())
                .setPercentageOfPixelsConsidered(modifications.getPercentageOfPixelsConsidered() != -999.0 ? modifications.getPercentageOfPixelsConsidered() : originalModel.getPercentageOfPixelsConsidered())
                .setPreview(modifications.isPreview() != null ? modifications.isPreview() : originalModel.isPreview())
                .setMorphologySize(modifications.getMorphologySize() != -999.0 ? modifications.getMorphologySize() : originalModel.getMorphologySize())
                .setSourceImageMatrix(modifications.getSourceImageMatrix() != null ? modifications.getSourceImageMatrix() : originalModel.getSourceImageMatrix())
                .setProcessedMatrix(modifications.getProcessedMatrix() != null ? modifications.getProcessedMatrix() : originalModel.getProcessedMatrix())
                .setUseInverse(modifications.isUseInverse() != null ? modifications.isUseInverse() : originalModel.isUseInverse())
                .setCompressionQualityForPreview(modifications.getCompressionQualityForPreview() != Constant.INVALID_INTEGER.intValue() ? modifications.getCompressionQualityForPreview() : originalModel.getCompressionQualityForPreview())
                .build();
    }
}
