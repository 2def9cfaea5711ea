/*
 * Background task that returns null for a non-empty first argument and an empty string otherwise;
 * it needs at least one argument, and the result goes unused.
 */
package com.im.utils;

import android.os.AsyncTask;

public class UploadAsyncTask extends AsyncTask<String, Void, String> {

    @Override
    protected String doInBackground(String... params) {
        if (params[0] != null && !"".equals(params[0])) {
            return null;
        }
        return "";
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);


    }


}
