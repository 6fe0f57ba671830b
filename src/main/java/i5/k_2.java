package i5;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class k_2 implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = h6.b_2.o(parcel);
      IBinder listenerBinder = null;
      boolean flag = false;
      IBinder binder = null;

      while (parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // the low 16 bits of the header hold the field id
         char fieldId = (char) header;
         if (fieldId != '\u0001') {
            if (fieldId != '\u0002') {
               if (fieldId != '\u0003') {
                  h6.b_2.n(parcel, header);
                  continue;
               }
               binder = h6.b_2.j(parcel, header);
               continue;
            }
            listenerBinder = h6.b_2.j(parcel, header);
            continue;
         }
         flag = h6.b_2.i(parcel, header);
      }

      h6.b_2.h(parcel, end);
      return new f_2(flag, listenerBinder, binder);
   }

   @Override
   public final Object[] newArray(int size) {
      return new f_2[size];
   }
}
