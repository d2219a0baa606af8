// Stand-in for Picasso (com.squareup.picasso:picasso): told on the main thread whether an image load into an ImageView worked.
package com.squareup.picasso;

public interface Callback {
    void onSuccess();

    void onError(Exception e);
}
