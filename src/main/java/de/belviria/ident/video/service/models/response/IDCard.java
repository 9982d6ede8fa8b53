/*
 * Holds identity and contact data that Gson fills from a server response and that Android can pass
 * between components as a Parcelable. Most fields are raw strings, including the three dates,
 * which the Long getters parse on demand. writeToParcel and the Parcel constructor must handle the
 * fields in the same order, since a parcel carries no field names. equals and hashCode cover the
 * same twenty-one fields, so two cards are equal only when every field matches.
 */
package de.belviria.ident.video.service.models.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.belviria.ident.core.io.endpoint.ActiveTanChannel;

import java.util.Objects;

public class IDCard extends FromServer implements Parcelable {

    /**
     * Read from the JSON key cardId; the Java name id is only internal.
     */
    @SerializedName("cardId")
    private String id;
    /**
     * A primitive, so a response without this key gives false, and the parcel stores it as one
     * byte.
     */
    @SerializedName("workflowUpdateUserData")
    private boolean workflowUpdateUserData;
    // cellular number of customer
    @SerializedName("mobile")
    private String mobileNr;
    /**
     * Parsed by Gson from the key activeTanChannel into the enum; stored in a parcel as its
     * ordinal, with -1 for null.
     */
    @SerializedName("activeTanChannel")
    private ActiveTanChannel activeTanChannel;
    // E-Mail of customer
    @SerializedName("email")
    private String email;
    // the street
    @SerializedName("street")
    private String street;
    // number of street
    @SerializedName("streetno")
    private String streetNo;
    // date until which the ID card is valid
    @SerializedName("validUntil")
    private String validUntil;
    // the name at birth
    @SerializedName("birthName")
    private String birthName;
    // the family name
    @SerializedName("name")
    private String name;
    // the given name
    @SerializedName("vorname")
    private String firstName;
    // the zip code of selected address
    @SerializedName("code")
    private String cityCode;
    // name of the city
    @SerializedName("city")
    private String city;
    // name of birth city
    @SerializedName("birthCity")
    private String birthCity;
    // name of the issuer
    @SerializedName("givenBy")
    private String givenBy;
    // the nationality of customer
    @SerializedName("nationality")
    private String nationality;
    // the date of when the ID was given
    @SerializedName("givenAt")
    private String givenAt;
    // birth date
    @SerializedName("birthData")
    private String birthDate;
    // name of issue city
    @SerializedName("cityOfIssue")
    private String cityOfIssue;
    // name of the country
    @SerializedName("country")
    private String country;
    /**
     * The key string must match the JSON exactly; the Java field name can change freely.
     */
    @SerializedName("additionalAdress")
    private String addressExtension;

    /**
     * No-argument constructor that Gson can use to create the object before setting its fields
     * from JSON.
     */
    public IDCard() {
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || IDCard.class != object.getClass()) return false;
        IDCard idCard = (IDCard) object;
        // Compares the boolean and the enum with == and every string with Objects.equals, so two
        // null strings count as equal.
        return workflowUpdateUserData == idCard.workflowUpdateUserData && Objects.equals(id, idCard.id) && Objects.equals(mobileNr, idCard.mobileNr) && activeTanChannel == idCard.activeTanChannel && Objects.equals(email, idCard.email) && Objects.equals(street, idCard.street) && Objects.equals(streetNo, idCard.streetNo) && Objects.equals(validUntil, idCard.validUntil) && Objects.equals(birthName, idCard.birthName) && Objects.equals(name, idCard.name) && Objects.equals(firstName, idCard.firstName) && Objects.equals(cityCode, idCard.cityCode) && Objects.equals(city, idCard.city) && Objects.equals(birthCity, idCard.birthCity) && Objects.equals(givenBy, idCard.givenBy) && Objects.equals(nationality, idCard.nationality) && Objects.equals(givenAt, idCard.givenAt) && Objects.equals(birthDate, idCard.birthDate) && Objects.equals(cityOfIssue, idCard.cityOfIssue) && Objects.equals(country, idCard.country) && Objects.equals(addressExtension, idCard.addressExtension);
    }

    public ActiveTanChannel getActiveTanChannel() {
        return activeTanChannel;
    }

    public String getAddressExtension() {
        return addressExtension;
    }

    public String getBirthCity() {
        return birthCity;
    }

    /**
     * @return null when not set, 0 when empty, else the parsed value
     */
    public Long getBirthDate() {
        // Keeps an absent value distinguishable from a present one: null in, null out.
        if (birthDate == null) return null;
        // An empty string maps to 0; anything else goes to Long.parseLong, so "42" gives 42 and a
        // non-numeric string throws NumberFormatException.
        if ("".equals(birthDate))
            return 0L;
        else
            return Long.parseLong(birthDate);
    }

    public String getBirthName() {
        return birthName;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityOfIssue() {
        return cityOfIssue;
    }

    public String getCountry() {
        return country;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the field read from the key givenBy.
     */
    public String getIssuedBy() {
        return givenBy;
    }

    public String getMobileNr() {
        return mobileNr;
    }

    public String getName() {
        return name;
    }

    public String getNationality() {
        return nationality;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNo() {
        return streetNo;
    }

    /**
     * @return null when not set, 0 when empty, else the parsed value
     */
    public Long getValidUntil() {
        // Same rule as getBirthDate: null stays null, an empty string gives 0, and other text must
        // be a decimal long or parsing throws.
        if (validUntil == null) return null;
        if ("".equals(validUntil))
            return 0L;
        else
            return Long.parseLong(validUntil);
    }

    /**
     * @return null when not set, 0 when empty, else the parsed value
     */
    public Long givenAt() {
        // Parses the givenAt string on each call with the same null, empty and numeric rules as
        // the other date getters.
        if (givenAt == null) return null;
        if ("".equals(givenAt))
            return 0L;
        else
            return Long.parseLong(givenAt);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal cards get equal hashes; a field
        // added to one must be added to the other.
        return Objects.hash(id, workflowUpdateUserData, mobileNr, activeTanChannel, email, street, streetNo, validUntil, birthName, name, firstName, cityCode, city, birthCity, givenBy, nationality, givenAt, birthDate, cityOfIssue, country, addressExtension);
    }

    public boolean isWorkflowUpdateUserData() {
        return workflowUpdateUserData;
    }

    @Override
    public String toString() {
        // Prints every field except activeTanChannel and email; the date fields appear as their
        // raw strings.
        return "IDCard{" +
                "id='" + id + '\'' +
                ", workflowUpdateUserData=" + workflowUpdateUserData +
                ", mobileNr='" + mobileNr + '\'' +
                ", street='" + street + '\'' +
                ", streetNo='" + streetNo + '\'' +
                ", validUntil=" + validUntil +
                ", birthName='" + birthName + '\'' +
                ", name='" + name + '\'' +
                ", firstName='" + firstName + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", city='" + city + '\'' +
                ", birthCity='" + birthCity + '\'' +
                ", givenBy='" + givenBy + '\'' +
                ", nationality='" + nationality + '\'' +
                ", givenAt=" + givenAt +
                ", birthDate=" + birthDate +
                ", cityOfIssue='" + cityOfIssue + '\'' +
                ", country='" + country + '\'' +
                ", addressExtension='" + addressExtension + '\'' +
                '}';
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild an IDCard from a parcel or
     * to allocate a typed array.
     */
    public static final Creator<IDCard> CREATOR = new Creator<IDCard>() {
        @Override
        public IDCard createFromParcel(Parcel in) {
            return new IDCard(in);
        }

        @Override
        public IDCard[] newArray(int size) {
            return new IDCard[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes the fields in a fixed order that the Parcel constructor reads back one by one;
        // inserting, removing or reordering a write here without the same change there shifts
        // every later value.
        parcel.writeString(id);
        parcel.writeByte((byte) (workflowUpdateUserData ? 1 : 0));
        parcel.writeString(mobileNr);
        // Stores the enum by its ordinal, so reordering the ActiveTanChannel constants changes
        // which channel a stored value maps to; -1 marks null.
        parcel.writeInt(activeTanChannel == null ? -1 : activeTanChannel.ordinal());
        parcel.writeString(email);
        parcel.writeString(street);
        parcel.writeString(streetNo);
        parcel.writeString(validUntil);
        parcel.writeString(birthName);
        parcel.writeString(name);
        parcel.writeString(firstName);
        parcel.writeString(cityCode);
        parcel.writeString(city);
        parcel.writeString(birthCity);
        parcel.writeString(givenBy);
        parcel.writeString(nationality);
        parcel.writeString(givenAt);
        parcel.writeString(birthDate);
        parcel.writeString(cityOfIssue);
        parcel.writeString(country);
        parcel.writeString(addressExtension);
    }

    protected IDCard(Parcel in) {
        id = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 written for the flag.
        workflowUpdateUserData = in.readByte() != 0;
        mobileNr = in.readString();
        int tmpActiveTanChannel = in.readInt();
        // Maps -1 back to null and any other number through values(), so an ordinal written as 2
        // yields the third constant.
        activeTanChannel = tmpActiveTanChannel == -1 ? null : ActiveTanChannel.values()[tmpActiveTanChannel];
        email = in.readString();
        street = in.readString();
        streetNo = in.readString();
        validUntil = in.readString();
        birthName = in.readString();
        name = in.readString();
        firstName = in.readString();
        cityCode = in.readString();
        city = in.readString();
        birthCity = in.readString();
        givenBy = in.readString();
        nationality = in.readString();
        givenAt = in.readString();
        birthDate = in.readString();
        cityOfIssue = in.readString();
        country = in.readString();
        addressExtension = in.readString();
    }
}
