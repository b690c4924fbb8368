/*
 * Describes one runner in a market catalogue. It parcels the runner's id, name, adjustment factor
 * and sort priority, plus its metadata values joined into one string.
 */
package com.selvevia.helpers;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.RunnerInfo;
import unnamed.ParcelCreator;
import unnamed.Lerp;

public class BODRunnerCatalogue implements Parcelable {
    public RunnerInfo metadata;
    public long runnerId;
    public String runnerName;
    public double adjustmentFactor;
    public int sortPriority;

    public final boolean hasFlag() {
        // True only when metadata is present and reports data.
        return metadata != null && metadata.hasData;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (getClass() != other.getClass()) {
            return false;
        }
        BODRunnerCatalogue runner = (BODRunnerCatalogue) other;
        // Equality rests on runnerId alone. The constant hashCode stays consistent with this,
        // since equal runners always share it.
        return runnerId == runner.runnerId;
    }

    @Override
    public final int hashCode() {
        return 7;
    }

    @Override
    public final String toString() {
        // A missing name shows as "?".
        return runnerName == null ? "?" : runnerName;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(runnerId);
        dest.writeString(runnerName);
        dest.writeDouble(adjustmentFactor);
        dest.writeInt(sortPriority);
        // Metadata values are joined, each followed by "}"
        String joined = "";
        for (String str : metadata.values) {
            StringBuilder sb = new StringBuilder(joined);
            // Null metadata values are joined as empty strings.
            if (str == null) {
                str = "";
            }
            joined = Lerp.concat(str, "}", sb);
        }
        dest.writeString(joined);
    }

    public static final Parcelable.Creator<BODRunnerCatalogue> CREATOR = new ParcelCreator((byte) 13);
}
