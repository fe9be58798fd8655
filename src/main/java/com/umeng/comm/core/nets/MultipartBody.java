/*
 * Holds a request's parameters, with form fields in an insertion-ordered map and file parts in a
 * list; Request fills it through addParam and addPart.
 */
package com.umeng.comm.core.nets;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The parameters of a request: form fields, and the files sent as multipart parts.
 */
public class MultipartBody {

    /**
     * Putting an existing key replaces its value but keeps its first position; put drops null
     * values before they reach this map.
     */
    private final Map<String, Object> formParams = new LinkedHashMap<String, Object>();
    private final List<FilePart> fileParams = new ArrayList<FilePart>();

    /**
     * A FilePart value is sent as a file under the key; any other value is a form field. A List
     * value is sent as the same field once per element.
     */
    public void put(String key, Object value) {
        if (value instanceof FilePart) {
            FilePart part = (FilePart) value;
            // The part's constructor key is taken as its file name and the put key becomes the
            // field name: put("image", new FilePart("a.jpg", bytes)) gives key "image" and
            // fileName "a.jpg".
            part.fileName = part.key;
            part.key = key;
            fileParams.add(part);
        } else if (value != null) {
            formParams.put(key, value);
        }
    }

    /**
     * Adds the part unchanged, so unlike put its fileName stays as the caller set it.
     */
    public void addFile(FilePart part) {
        fileParams.add(part);
    }

    public Map<String, Object> getFormParams() {
        return formParams;
    }

    public List<FilePart> getFileParams() {
        return fileParams;
    }

    /**
     * A file sent as one multipart part.
     */
    public static class FilePart {
        public String key;
        public String fileName;
        public byte[] data;

        public FilePart(String key, byte[] data) {
            this.key = key;
            this.data = data;
        }
    }
}
