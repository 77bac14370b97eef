/*
 * Opens the system share chooser with text and a subject. When the image path names an existing
 * file, the file is also attached through a FileProvider content URI.
 */
package com.drateno.sdkManager;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;

final class Yodo1SdkManager$9 implements Runnable {
    final String text;
    
    final String subject;
    
    final String pathToImage;
    
    final String chooserText;
    
    Yodo1SdkManager$9(String text, String subject, String pathToImage, String chooserText) {
        this.text = text;
        this.subject = subject;
        this.pathToImage = pathToImage;
        this.chooserText = chooserText;
    }
    
    public void run() {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.TEXT", this.text);
        intent.putExtra("android.intent.extra.SUBJECT", this.subject);
        // If the path is null or the file is missing, the share stays text/plain with no
        // attachment.
        if (this.pathToImage != null) {
            File file = new File(this.pathToImage);
            if (file.exists()) {
                // The authority is the package name plus ".share". It must match a FileProvider
                // declared for the app, or getUriForFile throws IllegalArgumentException.
                Uri uri = FileProvider.getUriForFile(yodo1Activity.activity, yodo1Activity.activity.getPackageName() + ".share", file);
                intent.setType("image/*");
                intent.putExtra("android.intent.extra.STREAM", uri);
                // This grants the receiving app read access to the content URI; without it, the
                // target could not open the file.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                Log.d( "Unity", "Yodo1SdkManagerfound a path to an image but it wasnt valid. Ensure the path points to an actual file.");
            }
        }
        
        Log.d( "Unity", "Yodo1SdkManagerstarting Activity with Intent chooser");
        // chooserText becomes the title of the chooser.
        yodo1Activity.activity.startActivity(Intent.createChooser(intent, this.chooserText));
    }
}
