package com.alviRel.haystack.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.account.AuthTokenProvider;

import app.storage.BarcodeDetailsAdapter;

public class ItemDetail implements AuthTokenProvider, Parcelable
{
	private long id;
	private long groupId;
	private long timestamp;
	private String title;
	private String imagePath;
	private short state;
	private String type;
	private BarcodeDetailsAdapter callback;

	/**
	 * Arrays of ItemDetail cannot be read back from a Parcel, because newArray always throws.
	 */
	public static final Creator<ItemDetail> CREATOR = new Creator<ItemDetail>() {
        public ItemDetail createFromParcel(Parcel in) {
			return new ItemDetail(in);
		}

		public ItemDetail[] newArray(int size) {
			throw new UnsupportedOperationException();
		}
	};

    /**
     * The read order must match writeToParcel field for field. callback is not parcelled, so an
     * unparcelled instance has no callback for refresh or disable.
     */
    private void readFromParcel(Parcel in)
	{
		id = in.readLong();
		groupId = in.readLong();
		timestamp = in.readLong();
		title = in.readString();
		imagePath = in.readString();
		// state is written as an int and narrowed back to a short here.
		state = (short) in.readInt();
		type = in.readString();
	}

	@Override
	public void refresh()
	{
		state = 1;
		callback.setImageDownloaded(id, true);
	}

	/**
	 * Gives id 0, state 0, and no type or callback, so refresh and disable have no callback to
	 * call.
	 */
	public ItemDetail(long groupId, long timestamp, String title, String imagePath)
	{
		this(0, groupId, timestamp, title, imagePath, (short) 0, null, null);
	}

	public ItemDetail(long id, long groupId, long timestamp, String title, String imagePath, short state, String type,
			BarcodeDetailsAdapter callback)
	{
		this.id = id;
		this.groupId = groupId;
		this.timestamp = timestamp;
		this.title = title;
		this.imagePath = imagePath;
		this.state = state;
		this.type = type;
		this.callback = callback;
	}

    private ItemDetail(Parcel in)
	{
		readFromParcel(in);
	}

	public long getGroupId()
	{
		return groupId;
	}

	public long getTimestamp()
	{
		return timestamp;
	}

	public int describeContents()
	{
		return 0;
	}

	public String getImagePath()
	{
		return imagePath;
	}

	public String getTitle()
	{
		return title;
	}

	public void disable()
	{
		state = 0;
		callback.setImageDownloaded(id, false);
	}

	@Override
	public String getToken()
	{
		// The title is the token only when type is exactly "image". Otherwise the token is null.
		return type != null && type.equals("image") ? title : null;
	}

	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeLong(id);
		dest.writeLong(groupId);
		dest.writeLong(timestamp);
		dest.writeString(title);
		dest.writeString(imagePath);
		dest.writeInt(state);
		dest.writeString(type);
	}
}
