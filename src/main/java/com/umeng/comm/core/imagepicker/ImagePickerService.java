package com.umeng.comm.core.imagepicker;

/**
 * A component that lets the user pick images from the device.
 */
public interface ImagePickerService {
}
