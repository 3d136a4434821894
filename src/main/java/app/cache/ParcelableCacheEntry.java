/*
 * Holds one cached Parcelable either strongly or through a SoftReference, plus the date, tag,
 * class name and file name that are serialized through the JSON field annotations. getParcelable
 * reads whichever holder is set. setParcelable and retainParcelable each leave at most one of the
 * two holders non-null. The two-argument constructor fills every serialized field from the tag and
 * the value.
 */
package app.cache;

import android.os.Parcelable;

import app.reporting.ErrorReporter;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;

import app.json.cache.JsonClass;
import app.json.cache.JsonField;
import app.json.cache.ResourceLoader;

@JsonClass(name = "TelvoZoUserStats")
public class ParcelableCacheEntry
{
    private Parcelable parcelable;
    private Reference<Parcelable> softRef;

    public ParcelableCacheEntry(){}

    public Parcelable getParcelable()
    {
        if (parcelable != null)
        {
            return parcelable;
        }

        // Returns null when neither holder is set, or when the garbage collector has already
        // cleared the soft referent.
        if (softRef != null && softRef.get() != null)
        {
            return softRef.get();
        }
        return null;
    }

    public void setParcelable(Parcelable parcelable, boolean isSoft)
    {
        if (isSoft)
        {
            softRef = new SoftReference<>(parcelable);
            this.parcelable = null;
        }
        else
        {
            softRef = null;
            this.parcelable = parcelable;
        }
    }

    /**
     * Moves the current value into the requested holder, so a strong entry can be made collectable
     * and a soft one pinned again. If getParcelable yields null, for example because the soft
     * referent was cleared, nothing changes.
     */
    public void retainParcelable(boolean isSoft)
    {
        Parcelable parcelable = getParcelable();
        if (parcelable != null)
        {
            if (isSoft)
            {
                ErrorReporter.logArgs("cx_live_data", "Cache - set soft reference: ", tag);
                softRef = new SoftReference<>(parcelable);
                this.parcelable = null;
            }
            else
            {
                softRef = null;
                this.parcelable = parcelable;
            }
        }
    }

    @JsonField(name = "date")   public long date;
    @JsonField(name = "tag")    public String tag;
    @JsonField(name = "class")  public String className;
    @JsonField(name = "file")   public String file;

    /**
     * The parcelable must be non-null, because getClass is called on it. The file name is the hex
     * form of the tag's hash, so equal tags map to the same file name.
     */
    public ParcelableCacheEntry(String tag, long date, Parcelable parcelable)
    {
        this.tag = tag;
        this.date = date;
        this.parcelable = parcelable;
        this.className = parcelable.getClass().getName();
        file = Long.toHexString(ResourceLoader.hashString(tag));
    }
}
