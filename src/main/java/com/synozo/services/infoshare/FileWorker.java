/*
 * Thin wrappers over the app's private file storage, where Controller keeps one file per data
 * type. Writing replaces a file's content, reading returns it as one string, and deleting removes
 * it; I/O errors are logged and not thrown.
 */
package com.synozo.services.infoshare;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileWorker {

    public static void WriteToFile(Context context, String _text, String _name) {
        try (FileOutputStream _stream = context.openFileOutput(_name, Context.MODE_PRIVATE)) {
            // getBytes uses the platform default charset, and the InputStreamReader in
            // ReadFromFile decodes with the same default.
            _stream.write(_text.getBytes());
        } catch (IOException e) {
            Log.e("INFOSHARE", e.getMessage());
            e.printStackTrace();
        }
    }


    public static String ReadFromFile(Context context, String _name) {

        String readString = null;
        // Starts empty, so a missing file or a failed read yields "" instead of null; Controller
        // relies on this when it calls isEmpty.
        StringBuilder data = new StringBuilder("");

        try {

            File file = context.getFileStreamPath(_name); // проверка на наличие файла

            if(file.isFile() && file.exists() == true)
            {
                FileInputStream _stream = context.openFileInput(_name);
                try (InputStreamReader isr = new InputStreamReader(_stream)) {
                    BufferedReader readBuffer = new BufferedReader(isr);
                    readString = readBuffer.readLine();
                    while (readString != null) {
                        // Line breaks are dropped: a file holding "a\nb" reads back as "ab".
                        data.append(readString);
                        readString = readBuffer.readLine();
                    }
                }
            }
        }
        catch (IOException e)
        {
            Log.e("INFOSHARE", e.getMessage());
            e.printStackTrace();
        }

        return data.toString();
    }

    public static void DeleteFile(Context context, String _name) {
        // The boolean result of deleteFile is ignored, so a missing file is not reported.
        context.deleteFile(_name);
    }

    @SuppressWarnings("unused")
    private static boolean CheckIfFileExist(Context context, String _name)
    {
        File checkFile = new File(context.getFilesDir() + _name);
        boolean result = false;
        if (checkFile.exists() && checkFile.isFile()) {
            result = true;
        }
        return result;
    }
}
