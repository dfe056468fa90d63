/*
 * Builds a checklist form at run time from the fields the host activity supplies, then gathers,
 * checks and stores the answers. onAttach takes the host as the field source. onCreateView opens
 * Realm, stacks three sections and a submit button, and calls loadFields, which adds widgets for
 * each field and records them in lists and maps keyed by field id. Submitting asks for
 * confirmation, then submitForm reads those maps into answers, checks that every required field
 * has one, writes each answer to Realm and resets the widgets. Image fields are filled through a
 * crop screen whose result arrives in onActivityResult.
 */
package app.asset;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.InputType;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.lab.hduser.VARFMSAndroid.AssetActivity;
import com.lab.hduser.VARFMSAndroid.R;
import com.lab.hduser.VARFMSAndroid.models.CheckListMapEntry;
import com.lab.hduser.VARFMSAndroid.models.FieldBean;
import com.lab.hduser.VARFMSAndroid.services.PublishCheckListOfflineDataService;
import com.lab.hduser.VARFMSAndroid.util.AppUtils;
import com.lab.hduser.VARFMSAndroid.util.AssetDetailProvider;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import id.zelory.compressor.Compressor;
import io.realm.Realm;
import io.realm.RealmList;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChecklistFragment extends Fragment {

    /**
     * Tag for every log line written here; it takes the simple name of AssetActivity, not of this
     * class.
     */
    private static final String logTag = AssetActivity.class.getSimpleName();

    private static int idSeed = 1;
    /**
     * Working copies of the current field's options and of the id of the last field built of each
     * kind; loadFields overwrites them on each pass of its loop.
     */
    private String options;
    private String checkBoxFieldId;
    private String yesNoFieldId;
    private String radioFieldId;
    private String editFieldId;
    /**
     * Set by loadFields and again by each Select Image click, so it names the field whose crop
     * result onActivityResult stores next.
     */
    private String imageFieldId;
    /**
     * imageParamKey, encodedImage and editText are scratch values that submitForm overwrites on
     * every loop pass.
     */
    private String imageParamKey;
    /**
     * Every number box, in creation order; submitForm reads each one's hint as its field id and
     * resetForm empties them.
     */
    private List<EditText> editTexts = new ArrayList<>();
    private List<RadioGroup> radioGroups = new ArrayList<>();
    private List<Switch> switches = new ArrayList<>();
    /**
     * Base64 JPEG text of each picked image, keyed by image field id; a second pick for the same
     * field replaces the first, and a successful submit empties the map.
     */
    private HashMap<String, String> encodedImages = new HashMap<>();
    /**
     * Field id to answer text, cleared at the start of each submitForm and rebuilt from the
     * widgets.
     */
    private HashMap<String, String> answers = new HashMap<String, String>();
    /**
     * The check boxes of each multiple-choice field, keyed by field id.
     */
    private HashMap<String, List<CheckBox>> checkBoxGroups = new HashMap<>();
    /**
     * Single-choice and YES/NO groups, each keyed by field id; submitForm reads both maps with the
     * same steps.
     */
    private HashMap<String, RadioGroup> singleChoiceGroups = new HashMap<String, RadioGroup>();
    private HashMap<String, RadioGroup> yesNoGroups = new HashMap<String, RadioGroup>();
    /**
     * Ids of the fields that need an answer, in load order; image fields are never added.
     */
    private List<String> requiredIds = new ArrayList<>();
    private String categoryKey, imageName, editText, croppedImagePath;
    /**
     * Number of fields of categories 1 to 4 built by loadFields; submitForm compares the answer
     * count against it.
     */
    private Integer fieldCount = 0;
    /**
     * The latest group or row built; each builder call replaces it.
     */
    private RadioGroup radioGroup;
    private RadioGroup yesNoGroup;
    private TableRow checkBoxRow;
    private LinearLayout rootLayout;
    private LinearLayout secondRootLayout;
    /**
     * The three sections stacked in mainContainer: contentLayout receives every question widget,
     * while sectionLayout and footerLayout are added empty.
     */
    private LinearLayout contentLayout, sectionLayout, footerLayout, mainContainer;
    private String fieldId, question;
    /**
     * Name display of the most recent image field; each addImageView call replaces it, so
     * onActivityResult and resetForm work on the last one created.
     */
    private TextView imageNameView;
    private String encodedImage;
    private String statusMessage = "";
    /**
     * The host activity, set in onAttach; loadFields reads the asset's fields from it.
     */
    private AssetDetailProvider dataProvider;
    /**
     * Opened by initRealm in onCreateView and closed in onDestroyView; saveEntry can only work
     * between the two.
     */
    private Realm realm;

    public ChecklistFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container, as the fragment manager adds the returned view
        // itself.
        View rootView = inflater.inflate(R.layout.activity_checklist, container, false);
        // Realm is opened first so it is ready before the submit button can lead to saveEntry.
        initRealm();
        rootLayout = rootView.findViewById(R.id.rootContainer);
        secondRootLayout = rootView.findViewById(R.id.rootContainer1);
        mainContainer = rootView.findViewById(R.id.mlinear);
        // The sections are added in this order, so the questions sit above the other two.
        contentLayout = new LinearLayout(getActivity());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mainContainer.addView(contentLayout);
        sectionLayout = new LinearLayout(getActivity());
        sectionLayout.setOrientation(LinearLayout.VERTICAL);
        sectionLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mainContainer.addView(sectionLayout);

        footerLayout = new LinearLayout(getActivity());
        footerLayout.setOrientation(LinearLayout.VERTICAL);
        footerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mainContainer.addView(footerLayout);

        // The button is added after the three sections, so it stays below everything loadFields
        // later puts into contentLayout.
        Button submitButton = new Button(getActivity());
        submitButton.setText("SUBMIT");
        submitButton.setId(0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 80);
        params.gravity = Gravity.CENTER;
        submitButton.setLayoutParams(params);
        mainContainer.addView(submitButton);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // the root view goes on to the submit
                confirmSubmit(rootView);
            }
        });
        // Fields are built last, once contentLayout exists, since every builder method adds to it;
        // dataProvider was already set by onAttach.
        loadFields();
        return rootView;
    }

    /**
     * Compresses the bitmap to JPEG at quality 100 in memory and returns it as Base64 text; the
     * DEFAULT flag breaks the text into lines.
     */
    public String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
    }

    public void initRealm() {
        realm = Realm.getDefaultInstance();
    }

    /**
     * The dialog cannot be closed by back or an outside tap; only YES goes on to submitForm, and
     * NO just closes it.
     */
    private void confirmSubmit(View v) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setTitle(getResources().getString(R.string.Confirmation));
        alertDialogBuilder.setMessage(getResources().getString(R.string
                .Do_you_want_to_submit_this_check_list_data_));
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.YES),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        submitForm(v);
                    }
                });
        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.NO),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialogBuilder.show();
    }

    /**
     * Reads every widget into answers, keyed by field id, and saves only when the answer count
     * reaches fieldCount and every required id is among the keys. Empty text, unchecked groups and
     * rows with nothing ticked add no key, so they count as unanswered.
     */
    private void submitForm(View v) {
        answers.clear();
        int selectedRadioButtonId;
        RadioButton radioButton;
        StringBuilder selections = new StringBuilder();
        for (EditText text : editTexts) {
            selections.append(text.getText().toString());
            editText = text.getText().toString();
            // The hint was set to the field id by addEditText, so it serves as the answer key.
            editFieldId = text.getHint().toString();
            Log.d(logTag, "onClick: == text == " + editText + " == editID == " + editFieldId);
            if (!editText.isEmpty()) {
                answers.put(editFieldId, editText);
            }
        }
        for (Map.Entry<String, RadioGroup> entry :
                singleChoiceGroups.entrySet()) {
            RadioGroup selectedRadioGroup = entry.getValue();
            selectedRadioButtonId = selectedRadioGroup.getCheckedRadioButtonId();
            radioButton = selectedRadioGroup.findViewById(selectedRadioButtonId);
            // A group with nothing checked reports -1 and adds no answer. The button is looked up
            // in its own group, as another view of the form may share its id.
            if (selectedRadioButtonId != -1) {
                answers.put(entry.getKey(), radioButton.getText().toString());
            }
        }
        Log.d(logTag, "onClick: == " + yesNoGroups.size());
        for (Map.Entry<String, RadioGroup> entry :
                yesNoGroups.entrySet()) {
            RadioGroup selectedRadioGroup = entry.getValue();
            selectedRadioButtonId = selectedRadioGroup.getCheckedRadioButtonId();
            radioButton = selectedRadioGroup.findViewById(selectedRadioButtonId);
            if (selectedRadioButtonId != -1) {
                answers.put(entry.getKey(), radioButton.getText().toString());
            }
        }
        for (Map.Entry<String, List<CheckBox>> entry :
                checkBoxGroups.entrySet()) {
            List<String> values = new ArrayList<>();
            List<CheckBox> checkBoxes = entry.getValue();
            for (CheckBox checkBox : checkBoxes) {
                if (checkBox.isChecked()) {
                    values.add(checkBox.getText().toString());
                }
            }
            // List.toString gives [A, B]; stripping the brackets leaves A, B. No ticks gives []
            // and then an empty string, which adds no answer. Any bracket inside an option's own
            // text is stripped too.
            String valuesString = values.toString()
                    .replace("[", "")
                    .replace("]", "")
                    .trim();
            if (!valuesString.isEmpty()) {
                answers.put(entry.getKey(), valuesString);
            }
        }
        // Each stored image goes under the id of the image field it was picked for.
        for (Map.Entry<String, String> entry : encodedImages.entrySet()) {
            System.out.print("imagesubmit " + entry);
            imageParamKey = entry.getKey();
            encodedImage = entry.getValue();
            if (encodedImage != null) {
                answers.put(imageParamKey, encodedImage);
            }
        }
        Log.d(logTag, "onClick: hash_params == " + (answers.size()));
        Log.d(logTag, "onClick: checklistfields == " + fieldCount);
        Log.d(logTag, "onClick: param == " + answers.toString());
        // Image answers count here although images are not in fieldCount. With three required
        // fields, two answered plus one image makes 3 >= 3 and passes, which is why the
        // required-id check below is also needed.
        if (answers.size() >= fieldCount) {
            // Collects the answered keys that are required; containsAll then needs each required
            // id to have an answer.
            List<String> placedSelections = new ArrayList<>();
            for (Map.Entry<String, String> entry : answers.entrySet()) {
                if (requiredIds.contains(entry.getKey())) {
                    placedSelections.add(entry.getKey());
                }
            }
            if (placedSelections.containsAll(requiredIds)) {
                // Answers are saved before resetForm clears the widgets, and encodedImages is
                // emptied afterwards so a picture does not carry over into the next submit.
                saveAnswers(answers);
                resetForm();
                showSubmitDialog();
                answers.clear();
                encodedImages.clear();
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.Please_select_all_the_checklist_items), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.Please_select_all_the_checklist_items), Toast.LENGTH_SHORT).show();
            statusMessage = "";
        }
    }

    private void showSubmitDialog() {
        // The success message ends with the next submit time that AppUtils.getNextHour12 returns.
        String message = getResources().getString(R.string.Checklist_data_successfully_submitted)
                + ". " + getResources().getString(R.string.Next_Checklist_Submit_Time)
                + " - " + AppUtils.getNextHour12(logTag) + ".";
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.OK),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialogBuilder.show();
    }

    /**
     * Clears what the user entered but keeps the widgets and their maps, so the same form can be
     * filled in again.
     */
    public void resetForm() {
        for (EditText text : editTexts) {
            text.setText(null);
        }
        // radioGroups holds the groups from both addRadioGroup and addYesNoRadioGroup, so
        // clearing this list resets both kinds.
        for (RadioGroup group : radioGroups
                ) {
            group.clearCheck();
        }
        for (Map.Entry<String, List<CheckBox>> entry : checkBoxGroups.entrySet()) {
            List<CheckBox> checkBoxes = entry.getValue();
            for (CheckBox checkBox : checkBoxes)
                checkBox.setChecked(false);

        }
        // Each pass clears the single imageNameView, once per stored image; with no stored image
        // the shown name is left as it was.
        for (String entry : encodedImages.values()) {
            imageNameView.setText(null);
        }
    }

    /**
     * Adds a bold numbered label made of non-breaking spaces, the number, a parenthesis and the
     * question; the question is parsed as HTML, so any tags in it render as markup.
     */
    public void addQuestionLabel(int id, String question) {
        TextView textView = new TextView(getActivity());
        textView.setText(Html.fromHtml("<b>&#160;&#160;" + id + ")&#160;&#160;" + question + "</b>"));
        textView.setTextColor(Color.parseColor("#000000"));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        // The 50 px top margin separates each question from the widgets of the one before.
        params.setMargins(0, 50, 0, 0);
        textView.setLayoutParams(params);
        contentLayout.addView(textView);
    }

    /**
     * Adds the localized underlined description heading followed by the text, directly below the
     * question with no margin.
     */
    public void addDescription(String desc) {
        TextView textView = new TextView(getActivity());
        textView.setText(Html.fromHtml("<b>&#160;&#160;<u>" + getResources().getString(R.string.description_) + "</u>&#160;&#160;</b>" + desc));
        textView.setTextColor(Color.parseColor("#000000"));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        params.setMargins(0, 0, 0, 0);
        textView.setLayoutParams(params);
        contentLayout.addView(textView);
    }

    /**
     * Runs a separate Realm transaction for every call, so saveAnswers writes the answers one at a
     * time.
     */
    public void saveEntry(final CheckListMapEntry entry) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(entry);
            }
        });
    }

    /**
     * Each answer becomes a CheckListMapEntry holding the field id and the answer text.
     */
    private void saveAnswers(HashMap<String, String> answers) {
        for (HashMap.Entry<String, String> entry : answers.entrySet()) {
            CheckListMapEntry mapEntry = new CheckListMapEntry();
            mapEntry.setId(entry.getKey());
            mapEntry.setValue(entry.getValue());
            saveEntry(mapEntry);
        }
        // The publish service is started only when AppUtils.isOnline is set. Otherwise the
        // answers stay in Realm only.
        if (AppUtils.isOnline) {
            getActivity().startService(new Intent(getActivity(), PublishCheckListOfflineDataService.class));
        }
    }

    public void closeRealm() {
        realm.close();
    }

    /**
     * Pairs with initRealm in onCreateView, so each created view opens and closes one Realm
     * instance.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        closeRealm();
    }

    /**
     * Reads the asset's fields, sorts them by category and adds a question label, an optional
     * description and the widgets for each one, while filling requiredIds and fieldCount for
     * submitForm.
     */
    public void loadFields() {
        RealmList<FieldBean> fields = new RealmList<>();
        // With no fields, nothing is built and fieldCount stays 0.
        if (dataProvider.getAssetDetail().getField().isEmpty()) {
            Toast.makeText(getActivity(),
                    getResources().getString(R.string.no_data_available),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        fields.addAll(dataProvider.getAssetDetail().getField());
        // Sorts by ascending category number; Collections.sort is stable, so fields of the same
        // category keep the provider's order.
        Collections.sort(fields, new Comparator<FieldBean>() {
            @Override
            public int compare(FieldBean o1, FieldBean o2) {
                return compareByCategory(o1, o2);
            }

            public int compareByCategory(FieldBean o1, FieldBean o2) {
                return o1.getField_category() - o2.getField_category();
            }
        });
        fieldCount = 0;
        // i numbers the labels and increases for every field, including fields of an unknown
        // category that get no widget. Category 0 sorts first, so with categories 0 and 1 the
        // first label shown reads 2).
        int i = 1;
        for (FieldBean field : fields) {
            categoryKey = String.valueOf(field.getField_category());
            fieldId = field.getId() + "";
            question = field.getQuestion();
            options = field.getOptions();
            String description = field.getDescription() == null ? "" : field.getDescription();
            // Categories: 1 YES/NO, 2 number entry, 3 single choice, 4 multiple choice, 5 image.
            // Only 1 to 4 go into requiredIds and fieldCount, so an image is never required.
            switch (categoryKey) {
                case "1":
                    addQuestionLabel(i, question);
                    if (!description.isEmpty()) {
                        addDescription(description);
                    }
                    yesNoFieldId = fieldId;
                    // The YES/NO choices are fixed here rather than taken from the field's
                    // options.
                    addYesNoRadioGroup("YES,NO", yesNoFieldId);
                    requiredIds.add(yesNoFieldId);
                    fieldCount = fieldCount + 1;
                    break;
                case "2":
                    addQuestionLabel(i, question);
                    if (!description.isEmpty()) {
                        addDescription(description);
                    }
                    addEditText(String.valueOf(fieldId));
                    requiredIds.add(fieldId);
                    fieldCount = fieldCount + 1;
                    break;
                case "3":
                    radioFieldId = fieldId;
                    addQuestionLabel(i, question);
                    if (!description.isEmpty()) {
                        addDescription(description);
                    }
                    // The options string is split on commas, so it must not be null.
                    addRadioGroup(options, radioFieldId);
                    requiredIds.add(fieldId);
                    fieldCount = fieldCount + 1;
                    break;
                case "4":
                    addQuestionLabel(i, question);
                    if (!description.isEmpty()) {
                        addDescription(description);
                    }
                    checkBoxFieldId = fieldId;
                    addCheckBoxRow(options, checkBoxFieldId);
                    requiredIds.add(checkBoxFieldId);
                    fieldCount = fieldCount + 1;
                    break;
                case "5":
                    addQuestionLabel(i, question);
                    if (!description.isEmpty()) {
                        addDescription(description);
                    }
                    imageFieldId = fieldId;
                    // The button and its name view are added as a pair, so the name shows right
                    // below its button.
                    addImageButton(imageFieldId);
                    addImageView();
                    break;
                default:
                    break;
            }
            i++;

        }
    }

    /**
     * The field id becomes both the view id, through Integer.valueOf, which throws
     * NumberFormatException for a non-numeric id, and the hint that submitForm uses as the answer
     * key. Input is limited to signed decimal numbers.
     */
    private EditText addEditText(String id) {
        EditText editText = new EditText(getContext());
        editText.setId(Integer.valueOf(id));
        editText.setHint(String.valueOf(id));
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL |
                InputType.TYPE_NUMBER_FLAG_SIGNED);
        editTexts.add(editText);
        contentLayout.addView(editText);
        return editText;
    }

    /**
     * Splits options on commas, so Red,Blue gives two boxes in one horizontal row; spaces around
     * commas stay in the labels. Box ids run 0, 1 and so on in every row, and the list is stored
     * under the field id for submitForm and resetForm.
     */
    private void addCheckBoxRow(String options, String fieldId) {
        ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        List<String> optionsList = new ArrayList<String>(Arrays.asList(options.split(",")));
        int numberOfCheckBoxes = optionsList.size();
        checkBoxRow = new TableRow(getContext());
        checkBoxRow.setLayoutParams(layoutParam);
        checkBoxRow.setOrientation(LinearLayout.HORIZONTAL);
        checkBoxRow.setId(0);
        List<CheckBox> checkBoxList = new ArrayList<>();
        for (int index = 0; index < numberOfCheckBoxes; index++) {
            CheckBox checkBox = new CheckBox(getContext());
            checkBox.setId(index);
            checkBox.setText(optionsList.get(index));
            checkBox.setHint(fieldId);
            checkBoxRow.addView(checkBox);
            checkBoxList.add(checkBox);
        }
        checkBoxGroups.put(fieldId, checkBoxList);
        contentLayout.addView(checkBoxRow);
    }

    /**
     * fieldId is captured by the click listener, so each button keeps its own field even after
     * loadFields has moved on.
     */
    private void addImageButton(String fieldId) {
        ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Button button = new Button(getContext());
        button.setText("Select Image");
        button.setLayoutParams(layoutParam);
        button.setId(0);
        contentLayout.addView(button);
        System.out.print("resimg" + button.getText());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The crop result comes back through this fragment's onActivityResult, because the
                // fragment is passed as the target; it belongs to this button's field.
                imageFieldId = fieldId;
                CropImage.activity(null)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .setCropShape(CropImageView.CropShape.RECTANGLE)
                        .start(getActivity(), ChecklistFragment.this);
            }
        });
    }

    /**
     * Creates the text view that shows the picked file's name and makes it the one imageNameView
     * points to.
     */
    public void addImageView() {
        imageNameView = new TextView(getActivity());
        imageNameView.setTextColor(Color.parseColor("#000000"));
        imageNameView.setId(0);
        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        imageNameView.setLayoutParams(textLayoutParams);
        contentLayout.addView(imageNameView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with other request codes are passed over here.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                Log.d(logTag, "onActivityResult:== Cropping successful, Sample: " + result
                        .getSampleSize());
                Uri resultUri = result.getUri();
                ImageView imageView1 = new ImageView(getContext());
                imageView1.setId(0);
                imageView1.setImageURI(resultUri);
                croppedImagePath = result.getUri().getPath();
                File actualImage, file;
                // Compresses the crop to JPEG at quality 90 in the compressed folder of the app
                // storage; on IOException the uncompressed crop file is used instead, so an image
                // is still stored.
                try {
                    actualImage = new File(croppedImagePath);
                    file = new Compressor(getActivity())
                            .setQuality(90)
                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                            .setDestinationDirectoryPath(AppUtils.getAppStoragePath(getActivity()) + "/compressed/")
                            .compressToFile(actualImage);
                } catch (IOException e) {
                    file = new File(croppedImagePath);
                    e.printStackTrace();
                }
                imageName = file.getName();
                if (imageNameView.getId() == 0) {
                    imageNameView.setText(imageName);
                }
                // The chosen file is decoded and then re-encoded by bitmapToBase64 at quality 100.
                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                String base64imagestring = bitmapToBase64(bitmap);
                // The map keeps the Base64 image text under the field the image was picked for.
                // That text is what submitForm stores as its answer.
                encodedImages.put(imageFieldId, base64imagestring);

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // Reached only on the library's error code; a cancelled crop takes neither branch
                // and leaves the stored image as it was.
                Toast.makeText(getActivity(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                Log.d(logTag, "onActivityResult:== Cropping failed: " + result.getError());
            }
        }
    }

    /**
     * Runs before onCreateView, so dataProvider is set before loadFields reads it; a host that
     * does not implement AssetDetailProvider makes attaching fail with IllegalStateException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AssetDetailProvider) {
            dataProvider = (AssetDetailProvider) context;
        } else {
            throw new IllegalStateException("Activity must implement FragmentDataprovider");
        }
    }

    /**
     * Adds one button per comma-separated option, laid out horizontally, with no id set here; the
     * group is stored under the field id for submitForm and in radioGroups for resetForm.
     */
    private RadioGroup addRadioGroup(String options, String fieldId) {
        ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        radioGroup = new RadioGroup(getContext());

        radioGroup.setLayoutParams(layoutParam);
        radioGroup.setOrientation(LinearLayout.HORIZONTAL);
        RadioButton radioButton = new RadioButton(getContext());
        List<String> optionsList = new ArrayList<String>(Arrays.asList(options.split(",")));

        for (int index = 0; index < optionsList.size(); index++) {
            radioButton = new RadioButton(getContext());
            radioButton.setText(optionsList.get(index));
            radioButton.setHint(fieldId);
            radioGroup.addView(radioButton);
        }
        singleChoiceGroups.put(fieldId, radioGroup);
        radioGroups.add(radioGroup);
        contentLayout.addView(radioGroup);
        return radioGroup;
    }

    /**
     * This builds the same kind of group as addRadioGroup, but records it in yesNoGroups, which
     * holds the YES/NO fields. Both maps are read by submitForm, and both groups go into
     * radioGroups for reset.
     */
    private RadioGroup addYesNoRadioGroup(String options, String fieldId) {
        ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        yesNoGroup = new RadioGroup(getContext());

        yesNoGroup.setLayoutParams(layoutParam);
        yesNoGroup.setOrientation(LinearLayout.HORIZONTAL);
        RadioButton radioButton = new RadioButton(getContext());
        // The only caller passes YES,NO, so each YES/NO group gets exactly two buttons.
        List<String> optionsList = new ArrayList<String>(Arrays.asList(options.split(",")));

        for (int index = 0; index < optionsList.size(); index++) {
            radioButton = new RadioButton(getContext());
            radioButton.setText(optionsList.get(index));
            radioButton.setHint(fieldId);
            yesNoGroup.addView(radioButton);
        }
        yesNoGroups.put(fieldId, yesNoGroup);
        radioGroups.add(yesNoGroup);
        contentLayout.addView(yesNoGroup);
        return yesNoGroup;
    }
}
