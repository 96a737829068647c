/*
 * Deletes the file paths passed in the "paths" string-array extra after the user confirms, and
 * reports the outcome as the activity result before finishing. onCreate shows the confirmation
 * dialog, and its positive button calls performDelete. That method either asks MediaStore to
 * approve deleting media items, or checks write access on removable storage and may first ask the
 * user to grant a document tree. Each successful path ends in DeleteTask, which deletes the files
 * on a background thread, shows a toast, stores the result and finishes. Request code 1 (tree
 * picker) and request code 2 (media delete request) route the system's answers back through
 * onActivityResult.
 */
package com.ipaulpro.afilechooser.utils;

import app.sdk.FileUriHelper;
import app.sdk.SdkFeatureFlags;
import res.Strings;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.UriPermission;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DeleteFileActivity extends androidx.appcompat.app.AppCompatActivity {

	/**
	 * Mirrors the last code passed to setResult through storeResult.
	 */
	private int resultCode;
	private String[] filePaths;
	private ProgressDialog progressDialog;

	private AlertDialog dialog;
	private DeleteTask task;

	/**
	 * True only while the task's status is RUNNING, so onDestroy cancels only a task whose
	 * background work has started.
	 */
	private boolean isTaskRunning() {
		return task != null && task.getStatus() == AsyncTask.Status.RUNNING;
	}

	private boolean canWriteUri(Uri uri){
		// Without document-tree support every URI counts as writable, so no grant is ever
		// requested.
		if (!SdkFeatureFlags.supportsDocumentTree) {
			return true;
		}else{
			String path = FileUriHelper.getPath(this,uri);
			// Paths under the primary external storage directory are writable without a tree
			// grant.
			if(!TextUtils.isEmpty(path) && path.startsWith(Environment.getExternalStorageDirectory().getPath())){
				return true;
			}else{
				String treeUri = getSavedTreeUri(this);
				if(TextUtils.isEmpty(treeUri)) return false;
				List<UriPermission> perms = getContentResolver().getPersistedUriPermissions();
				if(perms.isEmpty()) return false;
				for (UriPermission perm : perms) {
					// The saved tree URI must match a persisted permission exactly, that
					// permission must include write access, and a real create-and-delete probe
					// must succeed.
					if(perm!=null && perm.getUri()!=null && perm.getUri().toString().equals(treeUri) && perm.isWritePermission() && testTreeWritable(this,treeUri)){
						return true;
					}
				}
				return false;
			}
		}
	}
	
	private void showDeleteConfirmDialog(){
		if (isFinishing()) {
			return;
		}
		new AlertDialog.Builder(this)
			.setMessage(getResources().getString(Strings.delete_confirm_message))
			.setPositiveButton(Strings.yes, new OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					performDelete();
				}
			})
			.setNegativeButton(Strings.cancel, new OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					storeResult(Activity.RESULT_CANCELED, getIntent());
					finish();
				}
			})
			.setCancelable(true)
			.setOnCancelListener(new OnCancelListener(){
				public void onCancel(DialogInterface dialogInterface) {
					storeResult(Activity.RESULT_CANCELED, getIntent());
					finish();
				}
			})
			.create().show();
	}

	private void showTreeAccessDialog() {
		dialog = new AlertDialog.Builder(this)
			.setMessage(getResources().getString(Strings.tree_access_message))
			.setPositiveButton(Strings.grant_access, new OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					openDocumentTree();
				}
			})
			.setNegativeButton(Strings.cancel, new OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Cancelling rather than dismissing fires the cancel listener below, so this
					// button also reports RESULT_CANCELED and finishes.
					dialog.cancel();
				}
			})
			.setOnCancelListener(new OnCancelListener() {
				public void onCancel(DialogInterface dialogInterface) {
					storeResult(Activity.RESULT_CANCELED, getIntent());
					finish();
				}
			})
			.create();

		if (!isFinishing())dialog.show();
	}

	private void openDocumentTree() {
		try {
			Intent intent;
			intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
			// Request code 1 tells onActivityResult that the answer comes from the tree picker.
			startActivityForResult(intent, 1);
		} catch (ActivityNotFoundException e) {
			storeResult(Activity.RESULT_CANCELED, getIntent());
			finish();
		}
	}

	private void storeResult(int resultCod, Intent data) {
		resultCode = resultCod;
		setResult(resultCod, data);
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent uri) {
		super.onActivityResult(requestCode, resultCode, uri);
		// Request code 2 is the MediaStore delete request; once it is approved, DeleteTask still
		// walks every path, and files the system already removed count as successes because they
		// no longer exist.
		if(requestCode == 2){
			if (resultCode == Activity.RESULT_OK) {
				task = new DeleteTask();
				task.execute();
			} else {
				finish();
			}
		}else if (requestCode == 1) {
			if (resultCode == Activity.RESULT_OK) {
				if (uri.getData() != null) {
					Uri treeUri = uri.getData();
					// Only a volume root (a tree path ending in ":") on a volume other than
					// "primary" is accepted; any other choice is ignored here.
					if (treeUri.getPath().endsWith(":")) {// volume root selected
						if (!treeUri.getPath().contains("primary")) {
							try {
								getContentResolver().takePersistableUriPermission(treeUri,Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
								// Stores the grant under the key that getSavedTreeUri reads, so
								// canWriteUri can find it on later runs.
								PreferenceManager.getDefaultSharedPreferences(this).edit().putString("delete_file_tree_uri", treeUri.toString()).commit();
							} catch (SecurityException e) {
								return;
							}
							boolean granted = testTreeWritable(this, treeUri.toString());
							if (granted) {
								// dismiss does not fire the cancel listener, so the stored result
								// is not reset to RESULT_CANCELED before deletion starts.
								if(dialog!=null)dialog.dismiss();
								task = new DeleteTask();
								task.execute();
							}
						}
					} 
				}
			} 
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setStatusBarColor(Color.TRANSPARENT);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		Intent intent = getIntent();
		filePaths = intent.getStringArrayExtra("paths");
		// Defaults the result to RESULT_CANCELED, so any finish before DeleteTask completes
		// reports a cancel.
		storeResult(Activity.RESULT_CANCELED, getIntent());
		if (filePaths == null || filePaths.length == 0) {
			// With nothing to delete, the request counts as done and returns RESULT_OK.
			storeResult(Activity.RESULT_OK, getIntent());
			finish();
		}else{
			showDeleteConfirmDialog();
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		// Closes the dialog and stops the task so that neither outlives the activity's window.
		if (dialog != null) dialog.dismiss();
		if(isTaskRunning()){
			task.cancel(true);
			task = null;
		}
		if(progressDialog!=null){
			progressDialog.dismiss();
			progressDialog=null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void performDelete(){
		if (filePaths == null || filePaths.length == 0) {
			storeResult(Activity.RESULT_OK, getIntent());
			finish();
		}else {
			if(SdkFeatureFlags.supportsDeleteRequest){
				List<Uri> mediaUris = new ArrayList<>();
				List<String> regularPaths = new ArrayList<>();
				for (String filePath : filePaths) {
					File file = new File(filePath);
					// Files that need direct access are deleted later by DeleteTask; the rest are
					// mapped to MediaStore URIs, and a file with no URI is silently dropped.
					if (FileUriHelper.needsDirectAccess(file)) {
						regularPaths.add(filePath);
					} else {
						Uri mediaUri = FileUriHelper.getMediaUri(this, new File(filePath));
						if (mediaUri != null) {
							mediaUris.add(mediaUri);
						}
					}
				}
				if (mediaUris.isEmpty() && regularPaths.isEmpty()) {
					// Every path was dropped, so the activity finishes with the default
					// RESULT_CANCELED.
					finish();
				}else{
					if(mediaUris.isEmpty()){
						// Only direct-access files remain, so they are deleted without a system
						// prompt.
						task = new DeleteTask();
						task.execute();
					}
					else{
						try {
							// The system shows its own confirmation, and its answer arrives in
							// onActivityResult with request code 2.
							PendingIntent pendingIntent = MediaStore.createDeleteRequest(getContentResolver(), mediaUris);
							try {
								startIntentSenderForResult(pendingIntent.getIntentSender(), 2, null, 0, 0, 0);
							} catch (IntentSender.SendIntentException e) {
								try {
									finish();
								} catch (IllegalArgumentException p) {
									finish();
								}
							}
						} catch (IllegalArgumentException e) {
							finish();
						}
					}
				}
			}else{
				boolean granRequired = false;
				for(String filePath:filePaths){
					// Only existing files on removable storage that do not need direct access are
					// checked; the first one that canWriteUri rejects stops the loop and leads to
					// the tree-access dialog.
					if(!TextUtils.isEmpty(filePath)){
						File file = new File(filePath);
						if(file.exists()){
							boolean removable = FileUriHelper.isRemovable(this, file);
							if(removable){
								if(!FileUriHelper.needsDirectAccess(file)){
									Uri uri = Uri.fromFile(new File(filePath));
									boolean canWrite = canWriteUri(uri);
									if(!canWrite){
										granRequired = true;
										break;
									}
								}
							}
						}
					}
				}
				if(!granRequired){
					task = new DeleteTask();
					task.execute();
				}else{
					showTreeAccessDialog();
				}
			}
		}
	}

	// probes write access by creating and deleting a temporary file in the tree
	private static boolean testTreeWritable(Context context, String uri) {
		// Returns false for an empty or unparsable URI, or when a file cannot be created.
		if (TextUtils.isEmpty(uri)) return false;
		Uri parseduri = null;
		try {
			parseduri = Uri.parse(uri);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (parseduri == null) return false;
		DocumentFile documentTree = DocumentFile.fromTreeUri(context, parseduri);
		int index = 0;
		try {
			do {
				// Tries TMPFILE0, TMPFILE1 and so on, and probes with the first name not already
				// in the tree; for example, if TMPFILE0 exists, TMPFILE1 is created, written,
				// deleted, and true is returned.
				String filename = "TMPFILE" + index++;
				if (documentTree.findFile(filename) == null) {
					DocumentFile df = documentTree.createFile("text/plain", filename);
					if (df == null) break;
					OutputStream out = context.getContentResolver().openOutputStream(df.getUri());
					if (out != null) {
						try {
							out.write("...".getBytes());
						} finally {
							out.close();
						}
					}
					df.delete();
					return true;
				}
			} while (true);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	private static boolean removeLocalFile(Context context,String filePath) {
		// Empty or already missing paths count as removed.
		if(TextUtils.isEmpty(filePath)) return true;
		File file = new File(filePath);
		if(!file.exists()) return true;
		if(FileUriHelper.deleteFile(context,new File(filePath))){
			return true;
		}
		return false;
	}

	private class DeleteTask extends AsyncTask<Void, Integer, Integer[]> {

		/**
		 * Indexes into the two-element array that deleteFiles returns: successes first, failures
		 * second.
		 */
		private final int successIndex = 0;   
		private final int failureIndex = 1; 

		protected Integer[] deleteFiles(Void... params) {
			Integer[] results = new Integer[]{0,0};
			if (isCancelled()) return results;
			for (String path : filePaths) {
				// Checked on each pass so that a cancel from onDestroy stops the loop between
				// files.
				if (isCancelled()) return results;
				// Empty paths are counted nowhere, and missing files count as successes; for
				// example, {"", "/gone", "/x"} with /x deleted gives {2, 0}.
				if(TextUtils.isEmpty(path) || !new File(path).exists()){
					if(!TextUtils.isEmpty(path))results[successIndex]++;
				}else{
					boolean deleted = removeLocalFile(DeleteFileActivity.this,path);
					if (deleted) {
						results[successIndex]++;
					} else {
						results[failureIndex]++;
					}
				}
			}
			return results;
		}

		protected void showResult(Integer[] results) {
			super.onPostExecute(results);
			if (isCancelled()) return;
			if(progressDialog!=null){
				progressDialog.dismiss();
				progressDialog=null;
			}
			// With one path, RESULT_OK and the toast depend on that single file's success; with
			// several paths, success is always reported, whatever the failure count.
			if(filePaths.length==1){
				if(results[successIndex]==1){
					Toast.makeText(getApplicationContext(), Strings.delete_success, Toast.LENGTH_SHORT).show();
					// The deleted paths are returned to the caller under EXTRA_PATHS.
					storeResult(Activity.RESULT_OK, getIntent().putExtra("EXTRA_PATHS", filePaths));
				}else{
					storeResult(Activity.RESULT_CANCELED, getIntent().putExtra("EXTRA_PATHS", filePaths));
				}
			}else{
				Toast.makeText(getApplicationContext(), Strings.delete_success, Toast.LENGTH_SHORT).show();
				storeResult(Activity.RESULT_OK, getIntent().putExtra("EXTRA_PATHS", filePaths));
			}
			finish();
		}

		@Override
		protected Integer[] doInBackground(Void... params) {
			return deleteFiles(params);
		}

		@Override
		protected void onPostExecute(Integer[] results) {
			showResult(results);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if(progressDialog!=null){
				progressDialog.dismiss();
				progressDialog=null;
			}
			// Replaces any earlier spinner and makes it non-cancelable while files are deleted; it
			// is shown only if the activity is still alive.
			progressDialog= new ProgressDialog(DeleteFileActivity.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(getString(Strings.deleting));
			progressDialog.setCancelable(false);
			progressDialog.setTitle(null);
			if (!isFinishing() && !isDestroyed()) progressDialog.show();
		}

	}
	
	private static String getSavedTreeUri(Context context){
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		// Returns null when no tree has been granted, and canWriteUri then reports the URI as not
		// writable.
		String treeUriStr = sharedPref.getString("delete_file_tree_uri",null);
		return treeUriStr;
	}

}
