/*
 * Classifies OCR text as a machine-readable zone and works out how far it is turned, by counting
 * orientation marker characters. The constructor strips spaces and newlines, then detectCharacters
 * tallies each character into at most one bucket, and checkIfHasValidMRZ reads those tallies to
 * set the validity flag and the rotation, so the two must run in that order. Filler '<' means
 * upright, '>' upside down, 'V' or 'v' a turn of 90 and '^' or 'A' a turn of -90. Results are
 * fixed at construction and only read through the getters.
 */
package de.norvivel.cyclops.imageprocessing.mrzdetection;

public class MRZDetectionModule {
    /**
     * Side orientations need strictly more than this share of all cleaned characters: with 10
     * characters, 8 'V' gives 0.8 and fails, while 9 gives 0.9 and passes.
     */
    private static final double RATIO_OF_MATCHING_CHARACTERS = 0.8;
    private static final int THRESHOLD_NON_STANDARD_MRZ_CHARACTERS = 3;
    private static final int THRESHOLD_STANDARD_MRZ_CHARACTERS = 3;

    private String mrz;
    private int upsideDownMRZCharacterCount;
    private int leftMRZCharacterCount;
    private int rightMRZCharacterCount;
    private int correctMRZCharacterCount;
    private int totalCharacters;

    private boolean hasValidMRZ;
    private int rotationOfMRZ;

    public MRZDetectionModule(String mrz) {
        this.mrz = "";
        this.upsideDownMRZCharacterCount = 0;
        this.leftMRZCharacterCount = 0;
        this.rightMRZCharacterCount = 0;
        this.correctMRZCharacterCount = 0;
        this.totalCharacters = 0;
        this.hasValidMRZ = false;
        this.rotationOfMRZ = 0;

        this.mrz = cleanString(mrz);

        detectCharacters();
        checkIfHasValidMRZ();
    }

    private void checkIfHasValidMRZ() {
        // Checks run upright, then 180, then 90, then -90, and the first that passes wins, so text
        // with three '<' counts as upright even if it holds more '>'. Upright and upside down need
        // only the count; the side cases also need the ratio.
        if (correctMRZCharacterCount >= THRESHOLD_STANDARD_MRZ_CHARACTERS) {
            rotationOfMRZ = 0;
            hasValidMRZ = true;
        } else if (upsideDownMRZCharacterCount >= THRESHOLD_STANDARD_MRZ_CHARACTERS) {
            rotationOfMRZ = 180;
            hasValidMRZ = true;
        } else if (rightMRZCharacterCount >= THRESHOLD_NON_STANDARD_MRZ_CHARACTERS && ((double) rightMRZCharacterCount / (double) totalCharacters) > RATIO_OF_MATCHING_CHARACTERS) {
            rotationOfMRZ = 90;
            hasValidMRZ = true;
        } else if (leftMRZCharacterCount >= THRESHOLD_NON_STANDARD_MRZ_CHARACTERS && ((double) leftMRZCharacterCount / (double) totalCharacters) > RATIO_OF_MATCHING_CHARACTERS) {
            rotationOfMRZ = -90;
            hasValidMRZ = true;
        }
    }

    private String cleanString(String string) {
        // Only plain spaces and line feeds are removed; tabs and carriage returns stay and count
        // toward totalCharacters.
        return string.trim().replaceAll(" ", "").replaceAll("\n", "");
    }

    private boolean compareCorrectCharacters(Character character) {
        return character.equals('<');
    }

    private boolean compareLeftCharacters(Character character) {
        return character.equals('^') || character.equals('A');
    }

    private boolean compareRightCharacters(Character character) {
        return character.equals('V') || character.equals('v');
    }

    private boolean compareUpsideDownCharacters(Character character) {
        return character.equals('>');
    }

    private void detectCharacters() {
        char[] localMRZArray = mrz.toCharArray();
        totalCharacters = localMRZArray.length;

        // The else-if chain puts each character into one bucket at most; anything else, such as
        // digits and most letters, raises only totalCharacters, which lowers the side-orientation
        // ratio.
        for (char character : localMRZArray) {
            if (compareCorrectCharacters(character)) {
                correctMRZCharacterCount++;
            } else if (compareRightCharacters(character)) {
                rightMRZCharacterCount++;
            } else if (compareUpsideDownCharacters(character)) {
                upsideDownMRZCharacterCount++;
            } else if (compareLeftCharacters(character)) {
                leftMRZCharacterCount++;
            }
        }
    }

    public int getRotationOfMRZ() {
        return rotationOfMRZ;
    }

    public boolean hasValidMRZ() {
        return hasValidMRZ;
    }

    @Override
    public String toString() {
        return "MRZDetectionModule{" +
                "mrz='" + mrz + '\'' +
                ", upsideDownMRZCharacterCount=" + upsideDownMRZCharacterCount +
                ", leftMRZCharacterCount=" + leftMRZCharacterCount +
                ", rightMRZCharacterCount=" + rightMRZCharacterCount +
                ", correctMRZCharacterCount=" + correctMRZCharacterCount +
                ", hasValidMRZ=" + hasValidMRZ +
                ", rotationOfMRZ=" + rotationOfMRZ +
                '}';
    }
}
