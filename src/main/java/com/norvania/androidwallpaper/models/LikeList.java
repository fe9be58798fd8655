package com.norvania.androidwallpaper.models;

import java.io.Serializable;

//喜欢列表
public class LikeList implements Serializable{

}
