/*
 * Shows the general details of one asset in read-only text views. The hosting activity supplies an
 * AssetAllDetailModel through the AssetDetailProvider interface. onAttach checks for and stores
 * that provider before onCreateView binds the views and hands the model to showAssetDetails. That
 * method turns the first asset's fields into display strings, replacing null, empty, "nan" or
 * "null" text and zero numbers with placeholders, and maps numeric category and frequency codes to
 * labels. It then fills site and area from the first entries of their lists, and stops with a
 * toast at the first empty list, so the views after that point are left unset.
 */
package app.asset;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lab.hduser.VARFMSAndroid.R;
import com.lab.hduser.VARFMSAndroid.models.AreadetailsBean;
import com.lab.hduser.VARFMSAndroid.models.AssetAllDetailModel;
import com.lab.hduser.VARFMSAndroid.models.AssetBean;
import com.lab.hduser.VARFMSAndroid.models.SitedetailsBean;
import com.lab.hduser.VARFMSAndroid.util.AssetDetailProvider;

public class AssetGeneralFragment extends Fragment {
 TextView areaView,capacityRatingView,installationView,siteView,criticalityView;
    /**
     * Display strings built by showAssetDetails; each holds either the asset's own value or a
     * placeholder such as "None" or "N/A".
     */
    String siteName,frequencyType,assetNumber,installationDate,name,manufacturer,category,model,serialNumber,year,description,warrantyDuration,
            qrCode,qrImage,capacityRating,productImage,criticality;
    /**
     * Set in onAttach from the hosting activity and read in onCreateView, which the fragment
     * lifecycle always runs after onAttach.
     */
    AssetDetailProvider dataProvider;
    TextView manufacturerView, categoryView,modelView,assetNumberView,yearView,descriptionView,serialNumberView,warrantyView,frequencyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment


        View view=inflater.inflate(R.layout.activity_general, container, false);
        // Reads the "id" extra from the hosting activity's intent. The intent must carry extras,
        // because getExtras returns null otherwise and this line would throw. The value is
        // replaced by the asset's own serial number once showAssetDetails gets past its empty
        // check.
        serialNumber = getActivity().getIntent().getExtras().getString("id");
        manufacturerView=view.findViewById(R.id.generalManu);
        categoryView=view.findViewById(R.id.generalCat);
        modelView=view.findViewById(R.id.generalModel);
        serialNumberView=view.findViewById(R.id.generalSerialNumber);
        assetNumberView=view.findViewById(R.id.generalNum);
        yearView=view.findViewById(R.id.generalYr);
        descriptionView=view.findViewById(R.id.generalDesc);
        warrantyView=view.findViewById(R.id.generalWar);
        frequencyView=view.findViewById(R.id.generalFreq);
        siteView=view.findViewById(R.id.generalSite);
        installationView=view.findViewById(R.id.generalInstallation);
        criticalityView=view.findViewById(R.id.generalCriticality);
        areaView=view.findViewById(R.id.generalArea);
        capacityRatingView=view.findViewById(R.id.generalCR);
        // Runs each time the view is created, so the views show whatever model the provider
        // returns at that moment.
        showAssetDetails(dataProvider.getAssetDetail());
        return view;

    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

        // The cast below is safe only after this check; any other host fails fast here rather than
        // later in onCreateView.
        if (activity instanceof AssetDetailProvider) {
            dataProvider = ((AssetDetailProvider) activity);
        } else {
            throw new IllegalStateException("Activity must implement FragmentDataprovider");
        }
    }

    public void showAssetDetails(AssetAllDetailModel assetAllDetailObject){
        // With no asset entry, no view is filled and the layout's own content stays on screen.
        if (assetAllDetailObject.getAsset().isEmpty()){
            Toast.makeText(getActivity(), getResources().getString(R.string.assetDetailIsEmpty),Toast.LENGTH_SHORT).show();
            return;
        }

        // Only the first asset in the list is shown; any further entries are ignored.
        AssetBean assetData = assetAllDetailObject.getAsset().first();
        // Text fields follow one rule: null, empty, or "nan" or "null" in any letter case become
        // "None". For example "NaN" gives "None" and "SN-1" is kept as is.
        serialNumber = ((assetData.getSerialnumber() == null) ||(assetData.getSerialnumber().equalsIgnoreCase("nan")) || (assetData.getSerialnumber().equalsIgnoreCase("null")) || (assetData.getSerialnumber().isEmpty()))? "None" : assetData.getSerialnumber();
        assetNumber = ((assetData.getAssetnumber() == null) || (assetData.getAssetnumber().equalsIgnoreCase("nan")) || (assetData.getAssetnumber().equalsIgnoreCase("null")) || (assetData.getAssetnumber().isEmpty()))? "None" : assetData.getAssetnumber();
        qrCode = ((assetData.getQrcode() == null) || (assetData.getQrcode().equalsIgnoreCase("nan")) || (assetData.getQrcode().equalsIgnoreCase("null")) || (assetData.getQrcode().isEmpty())) ? "None" : assetData.getQrcode();
        // Numeric fields treat 0 as missing, so a year of 0 shows "None" and 2015 becomes the
        // string "2015".
        year = (assetData.getYear() == 0)? "None" : assetData.getYear()+"";
        capacityRating = ((assetData.getCapacity_rating() == null) ||(assetData.getCapacity_rating().equalsIgnoreCase("nan")) || (assetData.getCapacity_rating().equalsIgnoreCase("null")) || (assetData.getCapacity_rating().isEmpty()))? "None" : assetData.getCapacity_rating();
        installationDate = ((assetData.getInstallation_date() == null) ||(assetData.getInstallation_date().equalsIgnoreCase("nan")) || (assetData.getInstallation_date().equalsIgnoreCase("null")) || (assetData.getInstallation_date().isEmpty()))? "None" : assetData.getInstallation_date();
        frequencyType=(assetData.getFrequency_type()==0)? "None" : assetData.getFrequency_type()+"";
        criticality=(assetData.getCriticality()== 0)? "None" : assetData.getCriticality()+"";
        qrImage = ((assetData.getQrimage() == null) || (assetData.getQrimage().equalsIgnoreCase("nan")) || (assetData.getQrimage().equalsIgnoreCase("null")) || (assetData.getQrimage().isEmpty()))? "None" : assetData.getQrimage();
        manufacturer = ((assetData.getManufacturer() == null) ||(assetData.getManufacturer().equalsIgnoreCase("nan")) || (assetData.getManufacturer().equalsIgnoreCase("null")) || (assetData.getManufacturer().isEmpty()))? "None" : assetData.getManufacturer();
        category = (assetData.getCategory()==0)? "None" : assetData.getCategory()+"";
        name = ((assetData.getName() == null) ||(assetData.getName().equalsIgnoreCase("nan")) || (assetData.getName().equalsIgnoreCase("null")) || (assetData.getName().isEmpty()))? "None" : assetData.getName();
        model = ((assetData.getModel() == null) || (assetData.getModel().equalsIgnoreCase("nan")) || (assetData.getModel().equalsIgnoreCase("null")) || (assetData.getModel().isEmpty()))? "None" : assetData.getModel();
        // Unlike the other text fields, only null and empty are caught here, so "nan" or "null"
        // pass through and are handled by the switch further down.
        description = ((assetData.getDescription() == null) || (assetData.getDescription().isEmpty()))? "None" : assetData.getDescription();
        productImage = ((assetData.getProduct_image() == null) || (assetData.getProduct_image().equalsIgnoreCase("nan")) || (assetData.getProduct_image().equalsIgnoreCase("null")) || (assetData.getProduct_image().isEmpty()))? "None" : assetData.getProduct_image();
        // Warranty uses "N/A" rather than "None" as its placeholder; a duration of 12 becomes
        // "12".
        warrantyDuration = (assetData.getWarranty_duration()== 0)? "N/A" : assetData.getWarranty_duration()+"";
        switch (capacityRating) {
            case "nan":
            case "null":
                capacityRatingView.setText("");
                break;
            default:
                capacityRatingView.setText(capacityRating);
        }
        switch (installationDate) {
            case "nan":
            case "null":
                installationView.setText("");
                break;
            default:
                installationView.setText(installationDate);
        }

        // A string switch compares with equals and is case sensitive, so only lowercase "nan" or
        // "null" become "None"; "NaN" is shown as written.
        switch (description) {
            case "nan":
            case "null":
                descriptionView.setText("None");
                break;
            default:
                descriptionView.setText(description);
        }
        switch (warrantyDuration) {
            case "nan":
            case "null":
                warrantyView.setText("");
                break;
            default:
                warrantyView.setText(warrantyDuration);
        }

        String categoryName;
        // category is the decimal form of an int, so code 2 gives "HVAC". Both 0 (already turned
        // into "None") and any code above 16, such as 17, fall to the default "None".
        switch(category){
            case "1" :
                categoryName = "Electrical";
                break;
            case "2":
                categoryName ="HVAC";
                break;
            case "3":
                categoryName="Plumbing";
                break;
            case "4":
                categoryName="Carpentry";
                break;
            case "5":
                categoryName="Civil";
                break;
            case "6":
                categoryName="STP";
                break;
            case "7":
                categoryName="WTP";
                break;
            case "8":
                categoryName="Swimming Pool";
                break;
            case "9":
                categoryName="Lift";
                break;
            case "10":
                categoryName="OWC";
                break;
            case "11":
                categoryName="Other Utilities";
                break;
            case "12":
                categoryName="Soft Services";
                break;
            case "13":
                categoryName="Security";
                break;
            case "14":
                categoryName="Admin";
                break;
            case "15":
                categoryName="Procurement";
                break;
            case "16":
                categoryName="Others";
                break;
            default:
                categoryName="None";
                break;
        }
        categoryView.setText(categoryName);

        String frequency;
        // Known codes 1 to 7 become labels, for example 4 gives "Monthly". Any other code is shown
        // as its number, so 9 shows "9", and 0 shows the "None" set above.
        switch(frequencyType){
            case "1" :
                frequency = "Daily";
                break;
            case "2":
                frequency="Weekly";
                break;
            case "3":
                frequency="Bi-Weekly";
                break;
            case "4":
                frequency="Monthly";
                break;
            case "5":
                frequency="Quarterly";
                break;
            case "6":
                frequency="Half Yearly";
                break;
            case "7":
                frequency="Yearly";
                break;
            default:
                frequency=frequencyType;
                break;
        }
        frequencyView.setText(frequency);
        manufacturerView.setText(manufacturer);
        modelView.setText(model);
        assetNumberView.setText(assetNumber);
        yearView.setText(year);
        // The serial number view uses its own check, which replaces only null, so an empty string
        // or "nan" is shown exactly as stored.
        String serialnumber=(assetData.getSerialnumber()== null)? "None" : assetData.getSerialnumber();
        serialNumberView.setText(serialnumber);
        // Shows the raw int rather than the criticality string, so a value of 0 appears as "0".
        criticalityView.setText(String.valueOf(assetData.getCriticality()));




        // The site is checked only after all the asset views are filled; if the site list is
        // empty, the site and area views both stay unset.
        if (assetAllDetailObject.getSitedetails().isEmpty()){
            Toast.makeText(getActivity(), getResources().getString(R.string.siteDetailIsEmpty),Toast.LENGTH_SHORT).show();
            return;
        }

        SitedetailsBean siteData = assetAllDetailObject.getSitedetails().first();
        // Only null is replaced here; an empty site name leaves the view blank.
        siteName =(siteData.getName() == null)? "None" : siteData.getName();
        siteView.setText(siteName);

        if (assetAllDetailObject.getAreadetails().isEmpty()){
            Toast.makeText(getActivity(), getResources().getString(R.string.areaDetailIsEmpty),Toast.LENGTH_SHORT).show();
            return;
        }

        // Like the asset and site, only the first area entry is used, and its name is set with no
        // placeholder handling.
        AreadetailsBean areaData = assetAllDetailObject.getAreadetails().first();
        areaView.setText(areaData.getArea_name());



    }

}
