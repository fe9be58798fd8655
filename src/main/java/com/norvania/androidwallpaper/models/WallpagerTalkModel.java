/*
 * Serializable holder for a list of CommentModel entries.
 */
package com.norvania.androidwallpaper.models;

import java.io.Serializable;
import java.util.List;

public class WallpagerTalkModel implements Serializable {
    public List<CommentModel> commentModels;
}
