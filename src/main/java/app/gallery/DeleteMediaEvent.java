/*
 * Adapter event carrying the URI of one media item to delete. Two events are equal when their URIs
 * are equal, and the hash comes from the URI alone, so it stays consistent with equals.
 */
package app.gallery;

import android.net.Uri;

import items.AdapterEvent;

import kotlin.jvm.internal.Intrinsics;

public final class DeleteMediaEvent extends AdapterEvent {

    private final Uri imageUri;

    public DeleteMediaEvent(Uri imageUri) {
        super();
        // A null URI is rejected here with an exception, which lets hashCode call
        // imageUri.hashCode without a null check.
        Intrinsics.checkNotNullParameter(imageUri, "imageUri");
        this.imageUri = imageUri;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeleteMediaEvent)) {
            return false;
        }
        DeleteMediaEvent deleteMediaEvent = (DeleteMediaEvent) obj;
        if (!Intrinsics.areEqual(this.imageUri, deleteMediaEvent.imageUri)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.imageUri.hashCode();
    }

    @Override
    public String toString() {
        return "DeleteMediaEvent(imageUri=" + this.imageUri + ')';
    }
}
