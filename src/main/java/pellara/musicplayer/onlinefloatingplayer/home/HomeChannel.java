/*
 * Holds one channel entry as four strings (title, thumbnail, channel id and channel title) with
 * plain getters and setters. It can travel in a Parcel between Android components. writeToParcel
 * and the Parcel constructor must keep the same field order, because a Parcel is read back by
 * position.
 */
package pellara.musicplayer.onlinefloatingplayer.home;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeChannel implements Parcelable {
   String mTitle;
   String mThumbnail;
   String mChannelId;
   String mChannelTitle;

   public String getTitle() {
      return mTitle;
   }

   public void setTitle(String title) {
      mTitle = title;
   }

   public String getThumbnail() {
      return mThumbnail;
   }

   public void setThumbnail(String thumbnail) {
      mThumbnail = thumbnail;
   }

   public String getChannelId() {
      return mChannelId;
   }

   public void setChannelId(String channelId) {
      mChannelId = channelId;
   }

   public String getChannelTitle() {
      return mChannelTitle;
   }

   public void setChannelTitle(String channelTitle) {
      mChannelTitle = channelTitle;
   }

   public HomeChannel() {
   }

   /**
    * Reads in the same order writeToParcel writes: title, thumbnail, channel id, channel title;
    * changing only one side would put values in the wrong fields.
    */
   protected HomeChannel(Parcel in) {
      this.mTitle = in.readString();
      this.mThumbnail = in.readString();
      this.mChannelId = in.readString();
      this.mChannelTitle = in.readString();
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(mTitle);
      dest.writeString(mThumbnail);
      dest.writeString(mChannelId);
      dest.writeString(mChannelTitle);
   }

   /**
    * Zero, because no file descriptors are written.
    */
   @Override
   public int describeContents() {
      return 0;
   }

   /**
    * Android looks up this static field by name to rebuild single instances and arrays from a
    * Parcel.
    */
   public static final Creator<HomeChannel> CREATOR = new Creator<HomeChannel>() {
      @Override
      public HomeChannel createFromParcel(Parcel in) {
         return new HomeChannel(in);
      }

      @Override
      public HomeChannel[] newArray(int size) {
         return new HomeChannel[size];
      }
   };
}
