/*
 * Immutable list entry holding an id, a label and selected and pinned flags, with value equality
 * and a form that can be written to and restored from an Android Parcel. Equality, hashing and the
 * parcel layout all cover the same four fields. writeToParcel and MainListDataCreator must keep
 * the order id, label, selected, pinned in step.
 */
package app.gallery;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class MainListData implements Parcelable {
   /**
    * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
    */
   public static final Creator<MainListData> CREATOR = (Creator)(new MainListDataCreator());
   private final int id;
   private final String label;
   private final boolean pinned;
   private final boolean selected;

   public MainListData(int id, String label, boolean selected, boolean pinned) {
      this.id = id;
      this.label = label;
      this.selected = selected;
      this.pinned = pinned;
   }

   public final int getId() {
      return this.id;
   }

   public final String getLabel() {
      return this.label;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof MainListData)) {
         return false;
      } else {
         MainListData data = (MainListData)other;
         if (this.id != data.id) {
            return false;
         } else if (!Intrinsics.areEqual(this.label, data.label)) {
            return false;
         } else if (this.selected != data.selected) {
            return false;
         } else {
            return this.pinned == data.pinned;
         }
      }
   }

   @Override
   public int hashCode() {
      int idHash = Integer.hashCode(this.id);
      int labelHash = this.label.hashCode();
      int selectedHash = this.selected ? 1 : 0;
      int pinnedHash = this.pinned ? 1 : 0;
      // Fields are combined with the multiplier 31 in field order. For example, id 2, a label hash
      // of 5, selected and not pinned gives ((2*31+5)*31+1)*31+0 = 64418.
      return (((idHash * 31 + labelHash) * 31 + selectedHash) * 31 + pinnedHash);
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("MainListData(id=");
      builder.append(this.id);
      builder.append(", label=");
      builder.append(this.label);
      builder.append(", isSelected=");
      builder.append(this.selected);
      builder.append(", isPinned=");
      builder.append(this.pinned);
      builder.append(')');
      return builder.toString();
   }

   @Override
   public void writeToParcel(Parcel out, int flags) {
      // Fields are written in a fixed order, with booleans stored as the ints 1 or 0.
      // createFromParcel reads them back in the same order.
      out.writeInt(this.id);
      out.writeString(this.label);
      out.writeInt(this.selected ? 1 : 0);
      int pinnedValue = 1;
      if (!this.pinned) {
         pinnedValue = 0;
      }

      out.writeInt(pinnedValue);
   }

   public static final class MainListDataCreator implements Creator<MainListData> {
      @Override
      public final MainListData createFromParcel(Parcel parcel) {
         int id = parcel.readInt();
         String label = parcel.readString();
         boolean selected;
         if (parcel.readInt() != 0) {
            selected = true;
         } else {
            selected = false;
         }

         boolean pinned;
         if (parcel.readInt() != 0) {
            pinned = true;
         } else {
            pinned = false;
         }

         return new MainListData(id, label, selected, pinned);
      }

      @Override
      public final MainListData[] newArray(int size) {
         return new MainListData[size];
      }
   }
}
