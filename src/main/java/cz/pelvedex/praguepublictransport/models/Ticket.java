/*
 * Holds one transit ticket's data (validity window, zones, issuer, product, cancellation,
 * activation and the rvi keys) and passes it between Android components as a Parcelable. The
 * parcel constructor and writeToParcel are a pair that must read and write the same fields in the
 * same order. Each nullable Date travels as its epoch milliseconds, or as -1 for null. compareTo
 * orders tickets by tid alone, so sorting gives ascending tid. Setters fill a ticket built with
 * the empty constructor; activationDateTime lives only in memory and is not part of the parcel.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

import org.joda.time.DateTime;

public class Ticket extends ListItem implements Parcelable, Comparable<Ticket>
{
    /**
     * Equals 7,200,000 milliseconds (2 * 60 * 60 * 1000). The product is computed in int
     * arithmetic before widening to long, and it fits well within int range.
     */
    public static final long ACTIVATE_IMMEDIATELY_EARLIER_THAN_MILLIS = 2 * 60 * 60 * 1000; // 2 hours

    private int tid;
    private String etd;
    private Date validSince;
    private Date validUntil;
    private String validZones;
    private String issuerName;
    private Product product;
    private String cancelReason;
    private Date cancelledAt;
    private long rviTimestamp;
    private ArrayList<String> rviKeys;
    private boolean hasInvoice;
    private String transferredTo;
    private int activationProtection;
    private String activationTime;
    private Date activatedAt;

    /**
     * Left out of writeToParcel and the parcel constructor, so a ticket rebuilt from a parcel has
     * this as null until setActivationDateTime is called.
     */
    private DateTime activationDateTime;

    private NoticeLocalizations noticeLocalizations;

    /**
     * Reads fields in exactly the order writeToParcel writes them. A change on one side must be
     * mirrored on the other, or every later field is read from the wrong bytes. A time of -1
     * becomes a null Date.
     */
    public Ticket(Parcel in)
    {
        tid = in.readInt();
        etd = in.readString();
        long time = in.readLong();
        validSince = (time == -1) ? null : new Date(time);
        time = in.readLong();
        validUntil = (time == -1) ? null : new Date(time);
        validZones = in.readString();
        issuerName = in.readString();
        // Product and NoticeLocalizations are nested Parcelables, so their class loader is passed
        // to let the parcel instantiate them.
        product = in.readParcelable(Product.class.getClassLoader());
        cancelReason = in.readString();
        time = in.readLong();
        cancelledAt = (time == -1) ? null : new Date(time);
        rviTimestamp = in.readLong();
        rviKeys = in.createStringArrayList();
        // The boolean travels as one byte, and any nonzero value reads back as true.
        hasInvoice = in.readByte() != 0;
        transferredTo = in.readString();
        activationProtection = in.readInt();
        activationTime = in.readString();
        time = in.readLong();
        activatedAt = (time == -1) ? null : new Date(time);
        noticeLocalizations = in.readParcelable(NoticeLocalizations.class.getClassLoader());
    }

    public Ticket()
    {
    }

    /**
     * Sets every parcelled field except activationTime, which stays null until setActivationTime
     * is called; activationDateTime is also left null.
     */
    public Ticket(int tid, String etd, Date validSince, Date validUntil, String validZones, String issuerName, Product product, String cancelReason, Date cancelledAt, long rviTimestamp, ArrayList<String> rviKeys, boolean hasInvoice, String transferredTo, int activationProtection, Date activatedAt, NoticeLocalizations noticeLocalizations)
    {
        this.tid = tid;
        this.etd = etd;
        this.validSince = validSince;
        this.validUntil = validUntil;
        this.validZones = validZones;
        this.issuerName = issuerName;
        this.product = product;
        this.cancelReason = cancelReason;
        this.cancelledAt = cancelledAt;
        this.rviTimestamp = rviTimestamp;
        this.rviKeys = rviKeys;
        this.hasInvoice = hasInvoice;
        this.transferredTo = transferredTo;
        this.activationProtection = activationProtection;
        this.activatedAt = activatedAt;
        this.noticeLocalizations = noticeLocalizations;
    }

    /**
     * Compares tids without subtraction, so extreme values such as Integer.MIN_VALUE against
     * Integer.MAX_VALUE still order correctly. Equal tids give 0 whatever the other fields hold.
     */
    @Override
    public int compareTo(Ticket o)
    {
        if (getTid() > o.getTid()) return 1;
        if (getTid() < o.getTid()) return -1;
        return 0;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes the field sequence that the parcel constructor reads back. A null Date is written as
     * -1; for example, a null validUntil writes -1 and reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(tid);
        dest.writeString(etd);
        dest.writeLong(validSince != null ? validSince.getTime() : -1);
        dest.writeLong(validUntil != null ? validUntil.getTime() : -1);
        dest.writeString(validZones);
        dest.writeString(issuerName);
        dest.writeParcelable(product, flags);
        dest.writeString(cancelReason);
        dest.writeLong(cancelledAt != null ? cancelledAt.getTime() : -1);
        dest.writeLong(rviTimestamp);
        dest.writeStringList(rviKeys);
        dest.writeByte((byte) (hasInvoice ? 1 : 0));
        dest.writeString(transferredTo);
        dest.writeInt(activationProtection);
        dest.writeString(activationTime);
        dest.writeLong(activatedAt != null ? activatedAt.getTime() : -1);
        dest.writeParcelable(noticeLocalizations, flags);
    }

    public static final Creator<Ticket> CREATOR = new Creator<Ticket>()
    {
        @Override
        public Ticket createFromParcel(Parcel in)
        {
            return new Ticket(in);
        }

        @Override
        public Ticket[] newArray(int size)
        {
            return new Ticket[size];
        }
    };

    public int getTid()
    {
        return tid;
    }

    public String getEtd()
    {
        return etd;
    }

    public Date getValidSince()
    {
        return validSince;
    }

    public Date getValidUntil()
    {
        return validUntil;
    }

    /**
     * Returns an empty string instead of null so callers can use the zones text directly.
     */
    public String getValidZones()
    {
        return (validZones == null) ? "" : validZones;
    }

    public String getIssuerName()
    {
        return issuerName;
    }

    public Product getProduct()
    {
        return product;
    }

    public String getCancelReason()
    {
        return cancelReason;
    }

    public Date getCancelledAt()
    {
        return cancelledAt;
    }

    public long getRviTimestamp()
    {
        return rviTimestamp;
    }

    public boolean hasInvoice()
    {
        return hasInvoice;
    }

    /**
     * Returns the stored list itself, so changes made by the caller change this ticket.
     */
    public ArrayList<String> getRviKeys()
    {
        return rviKeys;
    }

    public String getTransferredTo()
    {
        return transferredTo;
    }

    public int getActivationProtection()
    {
        return activationProtection;
    }

    public String getActivationTime()
    {
        return activationTime;
    }

    public void setActivationTime(String activationTime)
    {
        this.activationTime = activationTime;
    }

    public Date getActivatedAt()
    {
        return activatedAt;
    }

    public void setActivatedAt(Date activatedAt)
    {
        this.activatedAt = activatedAt;
    }

    public DateTime getActivationDateTime()
    {
        return activationDateTime;
    }

    public void setActivationDateTime(DateTime activationDateTime)
    {
        this.activationDateTime = activationDateTime;
    }

    public void setTid(int tid)
    {
        this.tid = tid;
    }

    public void setEtd(String etd)
    {
        this.etd = etd;
    }

    public void setValidSince(Date validSince)
    {
        this.validSince = validSince;
    }

    public void setValidUntil(Date validUntil)
    {
        this.validUntil = validUntil;
    }

    public void setValidZones(String validZones)
    {
        this.validZones = validZones;
    }

    public void setIssuerName(String issuerName)
    {
        this.issuerName = issuerName;
    }

    public void setProduct(Product product)
    {
        this.product = product;
    }

    public void setCancelReason(String cancelReason)
    {
        this.cancelReason = cancelReason;
    }

    public void setCancelledAt(Date cancelledAt)
    {
        this.cancelledAt = cancelledAt;
    }

    public void setRviTimestamp(long rviTimestamp)
    {
        this.rviTimestamp = rviTimestamp;
    }

    public void setRviKeys(ArrayList<String> rviKeys)
    {
        this.rviKeys = rviKeys;
    }

    public NoticeLocalizations getNoticeLocalizations()
    {
        return noticeLocalizations;
    }

    public void setNoticeLocalizations(NoticeLocalizations noticeLocalizations)
    {
        this.noticeLocalizations = noticeLocalizations;
    }
}
