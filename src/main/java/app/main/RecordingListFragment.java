/*
 * Lists saved audio recordings in a RecyclerView and handles the row actions. Delete and rename go
 * through confirm dialogs that write to the database, share goes through a chooser, and play opens
 * a RecordingFragment dialog. The list is database data observed against the view's lifecycle:
 * updateRecordings swaps the field and hands it to the adapter, and every row callback looks up
 * its entity by position in that field. The fragment is also the flow listener of each
 * RecordingFragment it opens, so those dialogs call onFlowChanged to show an interstitial or to
 * reopen the dialog.
 */
package app.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmedex.a2000yearslater.IdRes;
import com.selmedex.a2000yearslater.LayoutRes;
import com.selmedex.a2000yearslater.R;
import com.selmedex.a2000yearslater.RecordingFragment;
import com.selmedex.a2000yearslater.StringRes;
import com.selmedex.a2000yearslater.db.AppDatabase;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import adapters.RecordingAdapter;
import model.AudioEntity;
import listeners.RecordingActionListener;

public class RecordingListFragment extends Fragment implements RecordingFragment.FlowListener {

    private RecordingAdapter adapter;
    /**
     * Starts empty so the adapter can be built before the first database result arrives; each
     * update replaces the reference rather than changing the list.
     */
    private List<AudioEntity> recordings = new ArrayList<>();

    public RecordingListFragment() {
        // Required empty public constructor
    }

    private void updateRecordings(List<AudioEntity> audiorecords) {

            // Row callbacks index into this field, so after this line they see the same list the
            // adapter is given.
            recordings = audiorecords;

            adapter.setItems(recordings);
    }

    private void setupRecyclerView(View view) {
        RecyclerView recyclerView = view.findViewById(IdRes.recordingsRecycler);

        // Built once per view around the current list; later lists reach it through setItems, not
        // through a new adapter.
        adapter = new RecordingAdapter(
                recordings,
                requireContext(),
                new RecordingActionListener() {
                    @Override
                    public void onDelete(int position) {
                        final AudioEntity recordingToDelete = recordings.get(position);
                        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
                        builder.setTitle("Are you sure?");
                        builder.setMessage("Delete recording?");
                        // The lambdas capture the entity looked up at click time, not the
                        // position.
                        builder.setPositiveButton(android.R.string.yes, (dialog, which) -> onConfirmDelete(recordingToDelete, dialog, which));
                        builder.setNegativeButton(android.R.string.no, (dialog, which) -> onCancelDelete(dialog, which));
                        builder.show();
                    }

                    @Override
                    public void onShare(int position) {
                        AudioEntity recording = recordings.get(position);
                        File file = new File(recording.getFilePath());
                        // The authority must match a FileProvider declared for the app, and the
                        // file must lie under one of its configured paths, or getUriForFile throws
                        // IllegalArgumentException.
                        Uri uri = FileProvider.getUriForFile(Objects.requireNonNull(requireActivity().getApplicationContext()), "com.selmedex.a2000yearslater.provider", file.getAbsoluteFile());
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("audio/*");
                        // Without this grant the receiving app could not open the content URI.
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        startActivity(Intent.createChooser(shareIntent, "Share Recorded File"));
                    }

                    @Override
                    public void onPlay(int position)  {
                        AudioEntity recording = recordings.get(position);

                        // Opens the dialog in the "PLAYER" flow on this row's file; the last
                        // argument is the temp flag, which onFlowChanged passes on unchanged.
                        RecordingFragment dialog = RecordingFragment.newInstance(
                                "PLAYER",
                                position,
                                recording.getFilePath(),
                                false
                        );

                        dialog.setFlowListener(RecordingListFragment.this);
                        dialog.show(getParentFragmentManager(), "RecodingDialog");
                        // After this, back presses and outside touches no longer dismiss the
                        // dialog.
                        dialog.setCancelable(false);
                    }

                    @Override
                    public void onRename(int position) {
                        final AudioEntity renamed = recordings.get(position);
                        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
                        builder.setTitle(StringRes.renameTitle);
                        var nameEditText = new EditText(requireActivity());
                        LinearLayout.LayoutParams dialogLayout = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT);
                        nameEditText.setHint(StringRes.nameHint);
                        nameEditText.setLayoutParams(dialogLayout);
                        // Caps the name at 14 characters. Filters also apply to the setText below,
                        // so a longer current name is cut to 14 when it is prefilled.
                        nameEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(14) });
                        nameEditText.setMaxLines(1);
                        builder.setView(nameEditText);
                        nameEditText.setText(renamed.getDisplayName());
                        builder.setPositiveButton(StringRes.confirm, (dialog, which) -> onConfirmRename(renamed, nameEditText, dialog, which));
                        builder.setNegativeButton(StringRes.cancel, (dialog, which) -> onCancelRename(dialog, which));
                        builder.show();
                    }

                    // The entity is the one the dialog opened for, even if the list has changed
                    // since.
                    private void onConfirmDelete(AudioEntity recordingToDelete, DialogInterface dialog, int which) {
                        AppDatabase.getInstance(getContext()).soundDao().delete(recordingToDelete);
                        dialog.dismiss();
                    }

                    private static void onCancelDelete(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }

                    // setName changes the captured entity object itself, and update writes that
                    // object. The list on screen changes only when the observer delivers new data.
                    private void onConfirmRename(AudioEntity renamed, EditText editText, DialogInterface dialog, int which) {
                        String newName = editText.getText().toString();
                        renamed.setName(newName);
                        AppDatabase.getInstance(getContext()).soundDao().update(renamed);
                        dialog.dismiss();
                    }

                    // Nothing is written to the database; the dialog only closes.
                    private static void onCancelRename(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }
        );

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(LayoutRes.recordingsFragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // adapter is null only if onViewCreated never ran for this view.
        if (adapter != null) {
            adapter.clear();
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupRecyclerView(view);

        // Observing with the view lifecycle owner stops updates once the view is destroyed, and it
        // avoids stacking observers when the view is recreated. The database singleton is given
        // the application context.
        AppDatabase
                .getInstance(getContext().getApplicationContext())
                .soundDao()
                .getAllSounds()
                .observe(getViewLifecycleOwner(), this::updateRecordings);
    }

    /**
     * The dialog asks for the next flow here: "ADS" shows an interstitial, any other flow opens the
     * dialog again on the one recording file in the cache dir.
     */
    @Override
    public void onFlowChanged(String flowType, boolean temp) {
        // Taken once, so the ad callback below shows the ad on this same activity.
        FragmentActivity activity = requireActivity();
        if ("ADS".equals(flowType)) {
            // Only onAdLoaded is overridden, so a failed load shows nothing and opens no other
            // dialog.
            InterstitialAd.load(activity, getString(R.string.interstitial_ad_unit_id), new AdRequest.Builder().build(),
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            ad.show(activity);
                        }
                    });
            return;
        }
        // Non-ad flows always use position 0 and the fixed cache file, never a row's file.
        RecordingFragment dialog = RecordingFragment.newInstance(
                flowType, 0, new File(activity.getCacheDir(), "recording.3gp").getPath(), temp);
        dialog.setFlowListener(this);
        dialog.show(getParentFragmentManager(), "RecodingDialog");
        dialog.setCancelable(false);
    }
}
