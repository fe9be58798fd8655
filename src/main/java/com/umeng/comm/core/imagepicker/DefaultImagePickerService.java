package com.umeng.comm.core.imagepicker;

/**
 * The image picker used when no picker component is installed.
 */
public class DefaultImagePickerService implements ImagePickerService {
}
