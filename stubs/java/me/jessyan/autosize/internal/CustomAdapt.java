// Stand-in for AndroidAutoSize's me.jessyan.autosize.internal.CustomAdapt (JessYanCoding/AndroidAutoSize,
// not served by a registry): the interface a page implements to choose its own design size.
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    /** True: the design size is a width; false: a height. */
    boolean isBaseOnWidth();

    /** The design size in dp. */
    float getSizeInDp();
}
