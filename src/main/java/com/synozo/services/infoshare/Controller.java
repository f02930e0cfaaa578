/*
 * Keeps typed string lists shared between packages through broadcasts, with one private file per
 * type as the store and a static map as a cache. Each type's value is a single string whose items
 * are joined by "=d=", and messages join type and value with "=t=". Sending saves new items
 * locally and then broadcasts them. Received data is merged the same way, and a received request
 * is answered with the whole stored value for that type. Every read path first calls
 * ReadSavedData, which loads a type's file only when the map lacks that key, so later reads come
 * from memory.
 */
package com.synozo.services.infoshare;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Controller {

    /**
     * Maps a type to its "=d="-joined items; an entry exists only after a nonempty value was read
     * from a file or added, and CleanData removes it.
     */
    private static Map<String, String> savedDataAsDict = new HashMap<String, String>();


    // Received Callbacks


    public static void OnRequestReceived(Context context, String _type, String _senderPackageName) // received request
    {
        if(_senderPackageName != null && _senderPackageName.equals(context.getApplicationInfo().packageName))
            return; //do not send response to self packages

        // An empty or missing file adds no key, so the check below returns without replying.
        ReadSavedData(context, _type);
        if(savedDataAsDict.containsKey(_type) == false)
        {
            Log("Can not send request response. No data for '" + _type + "'.");
            return;
        }
        Log("Send request response. Type: " + _type + "  Data: " + savedDataAsDict.get(_type));
        String toSend = _type + "=t=" + savedDataAsDict.get(_type);
        // The reply goes only to the requesting package when its name is known; with a null sender
        // name, Sender broadcasts without a target package.
        Sender.SendMessage(toSend, "com.synozo.services.infoshare", context, "INFOSHARE", _senderPackageName);
    }

    public static void OnDataReceived(Context context, String _type, String _data) // receive data
    {
        // AddData returns false both for items already stored and for an empty type or data, so
        // both cases are logged as old data.
        boolean new_added = AddData(context, true, _type, _data);
        if(new_added)
        {
            Log("Received data are saved. Type: " + _type + "  Data: " + _data);
        }else
        {
            Log("Received old data. Type: " + _type + "  Data: " + _data);
        }
    }


    // Outcome commands


    public static void SendData(Activity activity, String _type, String _data, String _activePackageName)
    {
        SendData((Context) activity, _type, _data, _activePackageName);
    }

    public static void SendData(Context context, String _type, String _data, String _activePackageName) // spread data to other packages
    {
        // Only new items trigger a broadcast, yet the message carries the whole _data string,
        // including known items; receivers drop those in their own AddData.
        boolean new_added = AddData(context, true, _type, _data); // saving new data
        if(new_added)
        {
            String toSend = _type + "=t=" + _data;
            Sender.SendMessage(toSend, "com.synozo.services.infoshare", context, "INFOSHARE", _activePackageName);
        }
    }

    public static void SendRequest(Activity activity, String _type)
    {
        SendRequest((Context) activity, _type);
    }

    public static void SendRequest(Context context, String _type) // async request for data of specific type
    {
        if(context == null)
            return;

        // The three-part form REQUEST=t=type=t=package lets the answering side reply to this
        // package and lets this package skip its own request; it is sent without a target package.
        String toSend = "REQUEST=t=" + _type + "=t=" + context.getApplicationInfo().packageName;
        Sender.SendMessage(toSend, "com.synozo.services.infoshare", context, "INFOSHARE", null);
    }

    public static String[] GetData(Activity activity, String _type)
    {
        return GetData((Context) activity, _type);
    }

    public static String[] GetData(Context context, String _type) // gets all data by specific type
    {
        if(context == null || _type == null || _type.isEmpty())
            return null;

        ReadSavedData(context, _type);

        if(savedDataAsDict.isEmpty() || savedDataAsDict.containsKey(_type) == false)
            return null;

        String allData = savedDataAsDict.get(_type);

        if(allData == null || allData.isEmpty())
            return null;

        // Example: stored "a=d=b" returns {"a", "b"}; a type never stored, or one whose file is
        // empty, returns null rather than an empty array.
        return allData.split("=d=");
    }

    public static void CleanData(Activity activity, String _type)
    {
        CleanData((Context) activity, _type);
    }

    public static void CleanData(Context context, String _type) // deletes all data by specific type
    {
        if(context == null || _type == null || _type.isEmpty())
            return;

        ReadSavedData(context, _type);

        if(savedDataAsDict.isEmpty() || savedDataAsDict.containsKey(_type) == false)
            return;

        // Removing the map entry is needed, or ReadSavedData would keep serving the cached value
        // after the file is deleted.
        savedDataAsDict.remove(_type);
        FileWorker.DeleteFile(context, "INFOSHARE" + _type); // удаление файла
    }


    // " Technical" methods


    private static void Log(String _text)
    {
        Log.d("INFOSHARE", _text);
    }

    private static void ReadSavedData(Context context, String _type) // list of all data by specific type
    {
        if(_type == null || _type.isEmpty())
            return;

        // A cached key is never refreshed from its file, so later changes to the file are not seen
        // while this process keeps the map.
        if(savedDataAsDict.containsKey(_type))
        {
            Log("ReadSavedData: stopped. Key is in the dictionary.");
            return; // data is already read
        }

        String savedDataAsString = FileWorker.ReadFromFile(context, "INFOSHARE" + _type);

        // ReadFromFile returns "" for a missing file, so no key is added and the next call tries
        // the file again.
        if(savedDataAsString.isEmpty())
        {
            Log(" 'INFOSHARE" + _type + "' file is empty or not exist.");
            return;
        }

        Log("Reading file 'INFOSHARE" + _type + "'. Data: " + savedDataAsString);

        savedDataAsDict.put(_type, savedDataAsString);
    }

    private static void SaveDataToFile(Context context, String _type)
    {
        // Writes the whole merged value and replaces the file's content rather than appending.
        FileWorker.WriteToFile(context, savedDataAsDict.get(_type), "INFOSHARE" + _type);
        Log("File path: " + context.getFileStreamPath("INFOSHARE" + _type) + "  Filename: INFOSHARE" + _type);
    }

    /**
     * Merges _data into the stored value for _type and returns true only if at least one item was
     * new; _needToSave decides whether the file is rewritten, and both callers pass true.
     */
    private static boolean AddData(Context context, boolean _needToSave, String _type, String _data) // save new data
    {
        if(_type == null || _type.isEmpty() || _data == null || _data.isEmpty())
        {
            return false;
        }

        ReadSavedData(context, _type);

        if(savedDataAsDict.containsKey(_type) == false) {
            savedDataAsDict.put(_type, _data);
            if(_needToSave)
            {
                SaveDataToFile(context, _type);
                Log("Adding is complete. Saving file. Type: " + _type + "  Data: " + _data);
            }
            else
            {
                Log("Adding is complete. No saving file. Type: " + _type + "  Data: " + _data);
            }
            return true;
        }

        ///// There is some data of this type /////

        String oldDataLine = savedDataAsDict.get(_type);
        String[] newDataLines =_data.split("=d=");
        // Items are checked only against the stored list, not against each other, so adding
        // "c=d=c" to "a" gives "a=d=c=d=c".
        List<String> oldDataItems = Arrays.asList(oldDataLine.split("=d="));

        StringBuilder sb = new StringBuilder(oldDataLine);

        boolean isChanged = false;

        for(String str : newDataLines)
        {
            // Empty pieces come from leading or doubled separators, e.g. "=d=x" splits into "" and
            // "x".
            if(str == null || str.isEmpty())
                continue;

            // Example: with "a=d=b" stored, incoming "b=d=c" appends only c, giving "a=d=b=d=c",
            // and the method returns true.
            if(!oldDataItems.contains(str)) { // if old items don't hold the new data
                sb.append("=d=" + str); // adding data to the list
                isChanged = true;
            }
        }

        if(isChanged == false) { // if new data were old data
            Log("Try to add old data. Type: " + _type + "  Data: " + _data);
            return false;
        }

        savedDataAsDict.put(_type, sb.toString());

        if(_needToSave)
        {
            SaveDataToFile(context, _type);
            Log("Adding is complete. Saving file. Type: " + _type + "  Data: " + _data);

        }
        else
        {
            Log("Adding is complete. No saving file. Type: " + _type + "  Data: " + _data);
        }

        return true;
    }



}
