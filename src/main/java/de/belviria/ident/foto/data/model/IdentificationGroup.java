/*
 * Models one group of identification steps: its id, number, name, status text and steps, parcelled
 * field by field. The status is kept as a raw string and turned into the Status enum only when it
 * is read.
 */
package de.belviria.ident.foto.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import de.belviria.ident.foto.groups.item.GroupItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IdentificationGroup implements Parcelable, GroupItem.GroupItemRef {

    @SerializedName ( "groupId" )
    protected String groupId;

    @SerializedName ( "groupNumber" )
    protected int groupNumber;

    @SerializedName ( "groupName" )
    protected String groupName;

    @SerializedName ( "status" )
    protected String status;

    @SerializedName ( "steps" )
    protected List<IdentificationStep> steps = new ArrayList<>();

    public IdentificationGroup() {}

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getGroupNumber() {
        return groupNumber;
    }

    public Status getStatus() {
        // A null or empty status reads as OPEN; any other text goes through
        // Status.getStatusByString, which throws IllegalArgumentException for anything outside the
        // four enum names, such as "done".
        return TextUtils.isEmpty( status ) ? Status.OPEN : Status.getStatusByString( status );
    }

    public List<IdentificationStep> getSteps() {
        // Returns a read-only view of the live list: callers cannot add or remove steps, but later
        // changes to the underlying list show through, and the step objects can still be changed.
        return Collections.unmodifiableList( steps );
    }

    public void setGroupId( String groupId ) {
        this.groupId = groupId;
    }

    public void setGroupName( String groupName ) {
        this.groupName = groupName;
    }

    public void setGroupNumber( int groupNumber ) {
        this.groupNumber = groupNumber;
    }

    public void setStatus( Status status ) {
        // Status does not override toString, so this stores the enum name, which getStatusByString
        // maps back; a null argument throws NullPointerException.
        this.status = status.toString();
    }

    public void setSteps( List<IdentificationStep> steps ) {
        this.steps = steps;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        dest.writeString( this.groupId );
        dest.writeInt( this.groupNumber );
        dest.writeString( this.groupName );
        dest.writeString( this.status );
        // The field order here must match the Parcel constructor, which reads the steps back with
        // IdentificationStep.CREATOR.
        dest.writeTypedList( this.steps );
    }

    protected IdentificationGroup( Parcel in ) {
        this.groupId = in.readString();
        this.groupNumber = in.readInt();
        this.groupName = in.readString();
        this.status = in.readString();
        this.steps = in.createTypedArrayList( IdentificationStep.CREATOR );
    }

    public static final Creator<IdentificationGroup> CREATOR = new Creator<IdentificationGroup>() {
        @Override
        public IdentificationGroup createFromParcel( Parcel source ) {
            return new IdentificationGroup( source );
        }

        @Override
        public IdentificationGroup[] newArray( int size ) {
            return new IdentificationGroup[size];
        }
    };
}
