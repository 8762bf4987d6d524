/*
 * Saves the in-memory diary entry list held by TestEntries to one JSON backup file and loads it
 * back, replacing that list. writeJSON turns each entry into an object with its date as epoch
 * milliseconds and its image paths as an array of {"path": ...} objects, under a top-level
 * "entries" array. readJSON rebuilds DiaryEntry objects from the same keys, and ResetData empties
 * the list and writes it, leaving {"entries":[]} in the file. The static wholeJson holds the last
 * JSON built or parsed by either method.
 */
package com.alvilio.diary.helpers;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.alvilio.diary.db.model.DiaryEntry;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONHelper {

    /**
     * Shared by writeJSON and readJSON and replaced on each call.
     */
    private static JSONObject wholeJson;

    public static void writeJSON(Context context) {
        wholeJson = new JSONObject();
        JSONArray diaryEntriesJson = new JSONArray();
        DiaryEntry temp;
        try {
            for (int i = 0; i < TestEntries.INSTANCE.getDIARY_ENTRIES().size(); i++) {
                temp = TestEntries.INSTANCE.getDIARY_ENTRIES().get(i);
                JSONObject jsonObject = new JSONObject();
                // Stored as epoch milliseconds so readJSON can restore it with setTime.
                jsonObject.put("date", temp.getDate().getTime());
                jsonObject.put("title", temp.getTitle());
                jsonObject.put("mood", temp.getMood());
                jsonObject.put("text", temp.getText());
                jsonObject.put("typeface", temp.getTypeface());
                jsonObject.put("paperStyle", temp.getPaperStyle());

                JSONArray diaryImagePathsArray = new JSONArray();
                JSONObject tempPathObject;
                String tempImagePath;

                for (int j = 0; j < temp.getImagePaths().size(); j++) {
                    tempImagePath = temp.getImagePaths().get(j);
                    tempPathObject = new JSONObject();
                    tempPathObject.put("path", tempImagePath);
                    diaryImagePathsArray.put(tempPathObject);
                }
                jsonObject.put("paths", diaryImagePathsArray);
                diaryEntriesJson.put(jsonObject);
            }

            wholeJson.put("entries", diaryEntriesJson);

            // File errors are shown to the user as a toast, while JSON errors fall through to the
            // outer catch and are only logged.
            try {
                File myExternalFile = FilesHelper.createInternalBackupFile(context);
                BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(myExternalFile));

                // The whole document is written as one line, which readJSON reads back by joining
                // lines.
                bufferedWriter.write(wholeJson.toString());
                bufferedWriter.close();
            } catch (Exception e) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            Log.e("CATCH", e.getMessage());
        }
    }

    public static void readJSON(Context context) {
        // The list is replaced before reading, so any read or parse failure leaves an empty list
        // rather than old entries.
        TestEntries.INSTANCE.setDIARY_ENTRIES(new ArrayList<DiaryEntry>());
        File internalBackupFile = null;
        try {
            internalBackupFile = FilesHelper.createInternalBackupFile(context);
        } catch (NullPointerException ne) {
            Log.e("CATCH", ne.getMessage());
        }

        // "empty" is not valid JSON, so when the file cannot be read the parse below throws
        // JSONException, which is caught and leaves the list empty.
        String returnString = "empty";
        if (internalBackupFile != null) {
            try {
                FileInputStream fIn = new FileInputStream(internalBackupFile);
                InputStreamReader isr = new InputStreamReader(fIn);
                BufferedReader buffreader = new BufferedReader(isr);

                String readString = buffreader.readLine();
                StringBuilder builder = new StringBuilder();

                while (readString != null) {
                    builder.append(readString);
                    readString = buffreader.readLine();
                }

                returnString = builder.toString();
                buffreader.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try {
            wholeJson = new JSONObject(returnString);
            JSONArray json = wholeJson.getJSONArray("entries");
            if(TestEntries.INSTANCE.getDIARY_ENTRIES() == null){
            	TestEntries.INSTANCE.setDIARY_ENTRIES(new ArrayList<DiaryEntry>());
            }
            if (json != null) {
                // A missing or mistyped key throws and ends the loop; entries added before it
                // stay. With three entries where the second lacks "typeface", only the first is
                // loaded.
                for (int i = 0; i < json.length(); i++) {
                    Date date = new Date();
                    date.setTime(json.getJSONObject(i).getLong("date"));
                    String title = json.getJSONObject(i).getString("title");
                    int moodPosition = json.getJSONObject(i).getInt("mood");
                    String text = json.getJSONObject(i).getString("text");
                    JSONArray imagePathsJsonArray = json.getJSONObject(i).getJSONArray("paths");
                    ArrayList<String> imagePaths = new ArrayList<>();

                    for (int j = 0; j < imagePathsJsonArray.length(); j++) {
                        imagePaths.add(imagePathsJsonArray.getJSONObject(j).getString("path"));
                    }

                    String typeface = json.getJSONObject(i).getString("typeface");
                    // Read as an int even though GlobalVariables keeps the paper style as text.
                    int paperStyle = json.getJSONObject(i).getInt("paperStyle");
                    TestEntries.INSTANCE.getDIARY_ENTRIES().add(new DiaryEntry(date, title, moodPosition, text, imagePaths, typeface, paperStyle));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Empties the in-memory list and overwrites the backup file with an empty "entries" array.
     */
    public static void ResetData(Context context) {
        TestEntries.INSTANCE.setDIARY_ENTRIES(new ArrayList<DiaryEntry>());
        writeJSON(context);
    }
}
