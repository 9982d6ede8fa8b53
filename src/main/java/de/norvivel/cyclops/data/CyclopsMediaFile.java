/*
 * Describes the output file of a capture as a path, a name and a MediaType, filled through setters
 * after the no-argument constructor or restored from a Parcel. Equality and hashing use all three
 * values and accept nulls in each.
 */
package de.norvivel.cyclops.data;

import android.os.Parcel;
import android.os.Parcelable;

public class CyclopsMediaFile implements Parcelable {

    private String filePath;
    private String fileName;
    private MediaType type;

    public CyclopsMediaFile() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || CyclopsMediaFile.class != o.getClass()) return false;
        CyclopsMediaFile that = (CyclopsMediaFile) o;
        // filePath, fileName and type may each be null, for example before the setters run or
        // after reading a parcel with a null type.
        if (filePath != null ? !filePath.equals(that.filePath) : that.filePath != null) return false;
        if (fileName != null ? !fileName.equals(that.fileName) : that.fileName != null) return false;
        return type == that.type;
    }

    public String getFileName() {
        return fileName;
    }


    public String getFilePath() {
        return filePath;
    }

    public MediaType getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // Null fields contribute 0 and the running value is multiplied by 31 before each next
        // field, matching the fields equals compares.
        int result = filePath != null ? filePath.hashCode() : 0;
        result = 31 * result + (fileName != null ? fileName.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }

    public void setFileName(String mediaFileName) {
        this.fileName = mediaFileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setType(MediaType type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "CyclopsMediaFile{" +
                "filePath='" + filePath + '\'' +
                ", fileName='" + fileName + '\'' +
                ", type=" + type +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes path, name, then the type's ordinal or -1 for null; the Parcel constructor reads
        // in the same order.
        dest.writeString(this.filePath);
        dest.writeString(this.fileName);
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
    }

    protected CyclopsMediaFile(Parcel in) {
        this.filePath = in.readString();
        this.fileName = in.readString();
        int tmpType = in.readInt();
        // -1 restores a null type; other values index MediaType.values(), so the enum order
        // defines the meaning of stored numbers.
        this.type = tmpType == -1 ? null : MediaType.values()[tmpType];
    }

    /**
     * Lets Android rebuild media files, including when CyclopsConfiguration reads one with
     * readParcelable.
     */
    public static final Parcelable.Creator<CyclopsMediaFile> CREATOR = new Parcelable.Creator<CyclopsMediaFile>() {
        @Override
        public CyclopsMediaFile createFromParcel(Parcel source) {
            return new CyclopsMediaFile(source);
        }

        @Override
        public CyclopsMediaFile[] newArray(int size) {
            return new CyclopsMediaFile[size];
        }
    };
}
