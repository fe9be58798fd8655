/*
 * Serializable record of a folder of pictures imported into the app: its id, name, image count and
 * cover path, all set through the constructor.
 */
package com.norvania.androidwallpaper.models;

import java.io.Serializable;

//是已导入到app中的图片
public class ImageFile implements Serializable {

    private static final long serialVersionUID = 1L;
    public long id;// 在app中的id
    public String fileName;// 文件title。 如：testCode 
    public int iamgeCount;// 图片总数量
    public String firstImagePath;// 封面路径

    public ImageFile( long id, String fileName, int iamgeCount, String firstImagePath ) {
        this.id = id;
        this.fileName = fileName;
        this.iamgeCount = iamgeCount;
        this.firstImagePath = firstImagePath;
    }
}
