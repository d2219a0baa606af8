// Stand-in for Picasso (com.squareup.picasso:picasso): the entry point; load(url) starts a RequestCreator.
package com.squareup.picasso;

public class Picasso {
    private static Picasso singleton;

    Picasso() {
    }

    public static synchronized Picasso get() {
        if (singleton == null) {
            singleton = new Picasso();
        }
        return singleton;
    }

    public RequestCreator load(String path) {
        return new RequestCreator(path);
    }
}
