/*
 * Exposes seven consecutive ints as public static fields, which callers read directly. The fields
 * are not final, so assignments elsewhere can replace them. The private constructor prevents
 * instances.
 */
package io.bidmachine.rendering;

public final class ResourceIdsThird {

    public static int firstStringId = 2131361951;

    public static int secondStringId = 2131361952;

    public static int thirdStringId = 2131361953;

    public static int fourthStringId = 2131361954;

    public static int fifthStringId = 2131361955;

    public static int sixthStringId = 2131361956;

    public static int seventhStringId = 2131361957;

    private ResourceIdsThird() {
    }
}
