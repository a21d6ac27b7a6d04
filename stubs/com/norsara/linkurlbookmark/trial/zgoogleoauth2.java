// Stand-in for the Google OAuth2 sign-in client that zgoogledrive uses. Nobody is ever signed in here:
// _getaccesstoken answers at once with <event>_AccessTokenAvailable(False, info), where info carries an
// empty token and the error "not signed in". The token file is still kept: "oauth2token" in the app's
// internal folder; _exporttoken copies it to the app's external folder, _importtoken copies it back, and
// _resettoken deletes it.
package com.norsara.linkurlbookmark.trial;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class zgoogleoauth2 {
    public static class _tokeninformation {
        public boolean IsInitialized;
        public String AccessToken;
        public String RefreshToken;
        public long AccessExpiry;
        public String ErrorMessage;

        public void Initialize() {
            IsInitialized = true;
            AccessToken = "";
            RefreshToken = "";
            AccessExpiry = 0L;
            ErrorMessage = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    private static final String TOKEN_FILE = "oauth2token";
    private BA ba;
    private Object target;
    private String eventName = "";

    public String _initialize(BA _ba, Object _target, String _event, String _clientid, String _scope,
            boolean _interactive) throws Exception {
        // client id, scope and the interactive flag would shape a sign-in; none happens here
        ba = _ba;
        target = _target;
        eventName = _event;
        return "";
    }

    public String _getaccesstoken() throws Exception {
        _tokeninformation info = new _tokeninformation();
        info.Initialize();
        info.ErrorMessage = "not signed in";
        Common.CallSubDelayed3(ba, target, eventName + "_AccessTokenAvailable", false, info);
        return "";
    }

    // The sign-in result would come back in this intent; no sign-in is started, so there is nothing to read.
    public String _handleintentresult(IntentWrapper _intent) throws Exception {
        return "";
    }

    public String _exporttoken() throws Exception {
        copy(internalFile(), externalFile());
        return "";
    }

    public String _importtoken() throws Exception {
        copy(externalFile(), internalFile());
        return "";
    }

    public String _resettoken() throws Exception {
        internalFile().delete();
        return "";
    }

    private File internalFile() {
        return new File(ba.context.getFilesDir(), TOKEN_FILE);
    }

    private File externalFile() {
        File dir = ba.context.getExternalFilesDir(null);
        return new File(dir != null ? dir : ba.context.getFilesDir(), TOKEN_FILE + ".export");
    }

    // a missing source file leaves the target as it is
    private static void copy(File from, File to) throws Exception {
        if (from.isFile()) {
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
