// Part of the xUtils stand-in: the form fields and files of a POST.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestParams {
    final List<String[]> fields = new ArrayList<String[]>();
    final Map<String, File> files = new LinkedHashMap<String, File>();

    /** addBodyParameter(name, value) */
    public void a(String name, String value) {
        fields.add(new String[] { name, value });
    }

    public void addBodyParameter(String name, File file) {
        files.put(name, file);
    }
}
