// Stand-in for the game's native side of FFPlatformHandler (stubs/): the game engine is a host and
// is not rebuilt. Records every native call and answers isInReview from a flag a test may set.
package com.miretec.ccgamelibs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(FFPlatformHandler.class)
public class ShadowFFPlatformHandler {
    /** Each native call as "name" or "name:argument", in the order the game received them. */
    public static final List<String> sCalls = new ArrayList<>();
    public static boolean sInReview = false;

    @Implementation
    protected static void shareGameHandle(String shareMsg) {
        sCalls.add("shareGameHandle:" + shareMsg);
    }

    @Implementation
    protected static void commentHandle() {
        sCalls.add("commentHandle");
    }

    @Implementation
    protected static boolean isInReview() {
        sCalls.add("isInReview");
        return sInReview;
    }

    @Implementation
    protected static void rewardAdSuccess() {
        sCalls.add("rewardAdSuccess");
    }
}
