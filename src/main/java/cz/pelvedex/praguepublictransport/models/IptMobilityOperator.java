/*
 * Extends the database operator record with app and ticket URLs and an enabled flag, and can be
 * filled from an API operator. Parceling writes the parent's fields first and then appends the
 * three extra ones. The creator therefore reads the parent through the Parcel constructor and then
 * reads the extras in the same order.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;

import cz.pelvedex.praguepublictransport.database.data.DbIptMobilityOperator;
import cz.pelvedex.praguepublictransport.models.ipt.ApiIptMobilityOperator;

public class IptMobilityOperator extends DbIptMobilityOperator {

    public static final Creator<IptMobilityOperator> CREATOR = new Creator<IptMobilityOperator>() {
        @Override
        public IptMobilityOperator createFromParcel(Parcel in) {
            // The Parcel constructor consumes only the parent's fields; the extras follow in write
            // order.
            IptMobilityOperator operator = new IptMobilityOperator(in);
            operator.mobileAppUrl = in.readString();
            operator.ticketUrl = in.readString();
            operator.isEnabled = in.readByte() != 0;
            return operator;
        }

        @Override
        public IptMobilityOperator[] newArray(int size) {
            return new IptMobilityOperator[size];
        }
    };

    public String mobileAppUrl;
    public String ticketUrl;
    /**
     * Defaults to true, both here and in the API constructor.
     */
    public boolean isEnabled = true;

    public IptMobilityOperator() {
    }

    public IptMobilityOperator(Parcel in) {
        super(in);
    }

    /**
     * Copies the shared fields from the API model through the parent's setters; mobileAppUrl and
     * ticketUrl stay null.
     */
    public IptMobilityOperator(final ApiIptMobilityOperator apiOperator) {
        super();
        this.setId(apiOperator.getId());
        this.setName(apiOperator.getName());
        this.setIsOnDemand(apiOperator.isOnDemand());
        this.setWebUrl(apiOperator.getWebUrl());
        this.setAndroidAppUrl(apiOperator.getAndroidAppUrl());
        this.setTermsOfUseUrl(apiOperator.getTermsOfUseUrl());
        this.setContactPhone(apiOperator.getContactPhone());
        this.setIsParking(apiOperator.isParkingProvider());
        this.setPricingUrl(apiOperator.getPricingUrl());
        this.setEmail(apiOperator.getEmail());
        this.isEnabled = true;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mobileAppUrl);
        dest.writeString(ticketUrl);
        dest.writeByte((byte) (isEnabled ? 1 : 0));
    }
}
