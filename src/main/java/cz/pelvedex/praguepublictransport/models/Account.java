/*
 * Models the user's profile as the client holds it: identity and name fields, birthday,
 * verification and terms flags, photo review state, identifiers, tariff profiles, settings and
 * lazily built billing details. Instances travel between components as a Parcelable and are seeded
 * by getDefault. When a fresher copy arrives, merge updates them in place while keeping the local
 * password, transfer users and a true verification flag. Derived checks such as isLoggedIn,
 * canOrderPasses and isPhotoValidForRegistration read only these fields, while getUserAge also
 * needs the shared ServerClock instance to exist.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Years;

import unnamed.Logger2;
import unnamed.ServerClock;

public class Account implements Parcelable {

    public Account() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so any change to one side must
     * be mirrored on the other. readValue lets a null id survive, and a stored birthday of -1
     * comes back as null. billingInformation is not in the parcel, so a restored account rebuilds
     * it from the names on the first getBillingInformation call.
     */
    public Account(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        email = in.readString();
        titleBefore = in.readString();
        firstName = in.readString();
        middleName = in.readString();
        lastName = in.readString();
        titleAfter = in.readString();
        long tmpBirthday = in.readLong();
        birthday = tmpBirthday == -1 ? null : new Date(tmpBirthday);
        isic = in.readString();
        phone = in.readString();
        supportPhrase = in.readString();
        password = in.readString();
        isVerified = in.readByte() != 0;
        settings = in.readParcelable(AccountSettings.class.getClassLoader());
        identifiers = in.createTypedArrayList(Identifier.CREATOR);
        photoStatus = in.readString();
        photoRejectReason = in.readString();
        customerProfiles = in.createTypedArrayList(TariffCategory.CREATOR);
        hasTermsAccepted = in.readByte() != 0;
        hasArchivedTickets = in.readByte() != 0;
    }

    public static final Creator<Account> CREATOR = new Creator<Account>() {
        @Override
        public Account createFromParcel(Parcel in) {
            return new Account(in);
        }

        @Override
        public Account[] newArray(int size) {
            return new Account[size];
        }
    };

    /**
     * Boxed so it can be null when the account has no id; getDefault sets it to null explicitly.
     */
    private Long id;
    private String email;
    private String titleBefore;
    private String firstName;
    private String middleName;
    private String lastName;
    private String titleAfter;
    private Date birthday;
    private String isic;
    private String phone;
    private String supportPhrase;
    private String password;
    private String photoStatus;
    private String photoRejectReason;
    private boolean isVerified;
    private boolean hasArchivedTickets = false;
    private boolean hasTermsAccepted;

    private List<Identifier> identifiers;
    private AccountBillingDetails billingInformation;

    private AccountSettings settings;

    // region customerProfiles
    private List<TariffCategory> customerProfiles;

    /**
     * False for both a null and an empty list, so callers need no separate null check.
     */
    public boolean hasCustomerProfiles() {
        return customerProfiles != null && !customerProfiles.isEmpty();
    }

    public List<TariffCategory> getCustomerProfiles() {
        return customerProfiles;
    }

    public void setCustomerProfiles(List<TariffCategory> customerProfiles) {
        this.customerProfiles = customerProfiles;
    }
    // endregion

    //region photo status
    public static final String PHOTO_STATUS_NEW = "new";
    public static final String PHOTO_STATUS_APPROVED = "approved";
    public static final String PHOTO_STATUS_UNSUITABLE = "unsuitable";
    public static final String PHOTO_STATUS_REPLACED = "replaced";
    public static final String PHOTO_STATUS_UNACCEPTABLE = "unacceptable";

    /**
     * True only for status "new" or "approved"; null, empty, "unsuitable", "replaced" and
     * "unacceptable" all give false.
     */
    public boolean isPhotoValidForRegistration() {
        return !TextUtils.isEmpty(photoStatus) && (photoStatus.equals(PHOTO_STATUS_NEW) || photoStatus.equals(PHOTO_STATUS_APPROVED));
    }
    //endregion

    public static Account getDefault() {
        // Yields an unverified account with no id, default settings and no billing details; every
        // other field stays null or false, so isLoggedIn is false and hasCustomerProfiles is
        // false.
        Account a = new Account();
        a.setId(null);
        a.setVerified(false);
        a.setSettings(AccountSettings.getDefault());
        a.setBillingInformation(null);

        return a;
    }

    public JsonObject createJson() {
        // Sends only the credentials; with Gson, a null email or password is added as JSON null
        // rather than omitted.
        JsonObject jO = new JsonObject();
        jO.addProperty("email", email);
        jO.addProperty("password", password);
        return jO;
    }

    public JsonObject createJsonForTermsConsent() {
        JsonObject jO = new JsonObject();
        jO.addProperty("hasTermsAccepted", hasTermsAccepted);
        return jO;
    }

    public Long getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getName() {
        // Joins the non-empty parts with spaces, then appends a comma and titleAfter with no space
        // before it. For example, "Dr.", "Ann", null, "Lee", "PhD" gives "Dr. Ann Lee ,PhD", and
        // an account with no name parts gives "".
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(titleBefore)) {
            sb.append(titleBefore);
            sb.append(" ");
        }

        if (!TextUtils.isEmpty(firstName)) {
            sb.append(firstName);
            sb.append(" ");
        }

        if (!TextUtils.isEmpty(middleName)) {
            sb.append(middleName);
            sb.append(" ");
        }

        if (!TextUtils.isEmpty(lastName)) {
            sb.append(lastName);
            sb.append(" ");
        }

        if (!TextUtils.isEmpty(titleAfter)) {
            sb.append(",");
            sb.append(titleAfter);
        }

        return sb.toString().trim();
    }

    public String getSupportPhrase() {
        return supportPhrase;
    }

    public String getPassword() {
        return password;
    }

    public Date getBirthday() {
        return birthday;
    }

    public String getTitleAfter() {
        return titleAfter;
    }

    public String getTitleBefore() {
        return titleBefore;
    }

    public String getIsic() {
        return isic;
    }

    public String getPhone() {
        return phone;
    }

    public List<Identifier> getIdentifiers() {
        return identifiers;
    }

    public AccountSettings getSettings() {
        return settings;
    }

    public String getPhotoStatus() {
        return photoStatus;
    }

    public String getPhotoRejectReason() {
        return photoRejectReason;
    }

    public void setSettings(AccountSettings settings) {
        this.settings = settings;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setTitleBefore(String titleBefore) {
        this.titleBefore = titleBefore;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setTitleAfter(String titleAfter) {
        this.titleAfter = titleAfter;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public void setIsic(String isic) {
        this.isic = isic;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSupportPhrase(String supportPhrase){ this.supportPhrase = supportPhrase; }

    public void setIdentifiers(List<Identifier> identifiers) {
        this.identifiers = identifiers;
    }

    public void setPhotoStatus(String photoStatus) {
        this.photoStatus = photoStatus;
    }

    public void setPhotoRejectReason(String photoRejectReason) {
        this.photoRejectReason = photoRejectReason;
    }

    public void setVerified(boolean verified) {
        isVerified = verified;
    }

    public boolean isVerified() {
        return isVerified;
    }

    public boolean getHasTermsAccepted() {
        return hasTermsAccepted;
    }

    public void setHasTermsAccepted(boolean hasTermsAccepted) {
        this.hasTermsAccepted = hasTermsAccepted;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isLoggedIn() {
        // Requires both a non-null email and the verified flag; either one alone gives false.
        return email != null && isVerified;
    }

    public void merge(Account account){
        // Overwrites the profile fields with the incoming account's values, nulls included;
        // identifiers and billingInformation are left as they were.
        this.id = account.getId();
        this.titleBefore = account.getTitleBefore();
        this.firstName = account.getFirstName();
        this.middleName = account.getMiddleName();
        this.lastName = account.getLastName();
        this.titleAfter = account.getTitleAfter();
        this.birthday = account.getBirthday();
        this.isic = account.getIsic();
        this.phone = account.getPhone();
        this.supportPhrase = account.getSupportPhrase();
        this.email = account.getEmail();

        // A password already held locally wins; the incoming one is taken only when none is set.
        if (password == null){
            this.password = account.getPassword();
        }

        // Saves the local transfer users, then puts them onto the incoming settings object, which
        // this account now shares with the argument. Both settings objects must be non-null, or
        // this throws.
        ArrayList<String> users = settings.getTransferUsers();
        this.settings = account.getSettings();
        settings.setTransferUsers(users);
        this.photoStatus = account.getPhotoStatus();
        this.photoRejectReason = account.getPhotoRejectReason();
        // Verification can only be raised by a merge, never cleared.
        if (account.isVerified()) {
            this.isVerified = account.isVerified();
        }
        this.customerProfiles = account.getCustomerProfiles();
        this.hasTermsAccepted = account.getHasTermsAccepted();
        this.hasArchivedTickets = account.getHasArchivedTickets();
    }

    public boolean canOrderPasses() {
        // Middle name, titles, ISIC and phone are optional for ordering; first name, last name,
        // support phrase and birthday must all be present.
        return !TextUtils.isEmpty(firstName) &&
                !TextUtils.isEmpty(lastName) &&
                !TextUtils.isEmpty(supportPhrase) &&
                birthday != null;
    }

    public int getUserAge() {
        // Reads the process-wide clock; if it was never created, the age falls back to 0 with a
        // warning.
        ServerClock serverClock = ServerClock.instance;
        if (serverClock != null) {
            return getUserAgeAt(serverClock.now());
        } else {
            Logger2.warn("ServerTime not initialized. Call init(context) first.");
            return 0;
        }
    }

    public int getUserAgeAt(Date at) {
        if (birthday != null) {
            // Counts whole years between the two instants in UTC. A birthday one day short of 20
            // years before `at` gives 19, and one day later gives 20. Without a birthday the
            // result is -1, distinct from the 0 returned when the clock is missing.
            return Years.yearsBetween(new DateTime(birthday, DateTimeZone.UTC), new DateTime(at, DateTimeZone.UTC)).getYears();
        }

        return -1;
    }

    //region BillingInformations
    public AccountBillingDetails getBillingInformation() {
        // if billing not created, create new with user name
        if(billingInformation == null){
            // Built once from the current names and cached, so later name changes do not reach an
            // existing billing object.
            billingInformation = new AccountBillingDetails(firstName, lastName);
        }

        return billingInformation;
    }

    public void setBillingInformation(AccountBillingDetails billingInformation) {
        this.billingInformation = billingInformation;
    }
    //endregion

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean getHasArchivedTickets() {
        return hasArchivedTickets;
    }

    public void setHasArchivedTickets(boolean hasArchivedTickets) {
        this.hasArchivedTickets = hasArchivedTickets;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor; billingInformation is not written.
        dest.writeValue(id);
        dest.writeString(email);
        dest.writeString(titleBefore);
        dest.writeString(firstName);
        dest.writeString(middleName);
        dest.writeString(lastName);
        dest.writeString(titleAfter);
        // -1 tells the reader there is no birthday.
        dest.writeLong(birthday != null ? birthday.getTime() : -1);
        dest.writeString(isic);
        dest.writeString(phone);
        dest.writeString(supportPhrase);
        dest.writeString(password);
        dest.writeByte((byte) (isVerified ? 1 : 0));
        // Written with writeParcelable, so the reader needs AccountSettings's class loader to
        // restore it.
        dest.writeParcelable(settings, flags);
        dest.writeTypedList(identifiers);
        dest.writeString(photoStatus);
        dest.writeString(photoRejectReason);
        dest.writeTypedList(customerProfiles);
        dest.writeByte((byte) (hasTermsAccepted ? 1 : 0));
        dest.writeByte((byte) (hasArchivedTickets ? 1 : 0));
    }

    @Override
    public String toString() {
        // Masks the password as *** when one is set; settings must be non-null here, or the
        // toString call throws.
        return "Account{" +
                "id=" + id +
                "', email='" + email + '\'' +
                ", titleBefore='" + titleBefore + '\'' +
                ", firstName='" + firstName + '\'' +
                ", middleName='" + middleName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", titleAfter='" + titleAfter + '\'' +
                ", birthday='" + birthday + '\'' +
                ", isic='" + isic + '\'' +
                ", phone='" + phone + '\'' +
                ", supportPhrase='" + supportPhrase + '\'' +
                ", password='" + (password != null ? "***" : null) + '\'' +
                ", isVerified=" + isVerified +
                ", hasTermsAccepted=" + hasTermsAccepted +
                ", settings=" + settings.toString() +
                '}';
    }
}
