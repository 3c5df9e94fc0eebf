/*
 * Shows the first page of an order PDF as a bitmap and offers sharing the file to the com.whatsapp
 * package or returning to the retailer home screen. onCreate reads the order number, file location
 * and store info from the launching intent into fields, then renders. The buttons and the back key
 * use those same fields. From Android 11 the PDF is Downloads/PulseOrder/<orderNumber>.pdf; on
 * older releases it is the given location path. Rendering and sharing choose the file the same
 * way.
 */
package com.wipro.store.docs;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.wipro.store.R;
import com.wipro.store.RetailerHomePage;
import com.wipro.store.entity.StoreInfo;

import java.io.File;
import java.io.IOException;

public class OrderView extends Activity {

    ImageView pdfView;
    Button backButton;
    String orderNumber;
    Button whatsAppButton;
    String location;
    StoreInfo storeInfo;

    /**
     * Opens the chosen file read-only and draws page 0 into an ARGB_8888 bitmap sized one pixel
     * per PDF point, then sets it on the image view. Below Lollipop nothing is rendered and the
     * view stays empty.
     */
    private void renderFirstPage() throws IOException {

        File file = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            file = new File(
                    Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS).getPath() + "/PulseOrder/" + orderNumber + ".pdf"
            );
            Uri data = FileProvider.getUriForFile(this,
                    "com.wipro.store.provider",
                    file);
        } else {
            file=new File(location);
            Uri path = null;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                path = Uri.fromFile(file);
            }else{
                path = FileProvider.getUriForFile(this,
                                "com.wipro.store.provider",
                                file);
            }
        }
        // A missing or unreadable file throws IOException here, which onCreate catches and shows
        // as a toast.
        ParcelFileDescriptor fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        PdfRenderer renderer = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            renderer = new PdfRenderer(fileDescriptor);
            final int pageCount = renderer.getPageCount();
            // Shows the total page count, for example "pageCount = 3", although only the first
            // page is drawn.
            Toast.makeText(this, "pageCount = " + pageCount, Toast.LENGTH_LONG).show();
            final PdfRenderer.Page page = renderer.openPage(0);
            Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            pdfView.setImageBitmap(bitmap);
            // The page is closed before the renderer because PdfRenderer allows only one open page
            // and the renderer cannot be closed while a page is open.
            page.close();
            renderer.close();
            fileDescriptor.close();
        }
    }


    private void shareToWhatsApp() {


        // The app's presence is tested by asking the package manager for its info;
        // NameNotFoundException leaves the flag false and leads to the toast instead.
        boolean whatsAppFound = false;
        try {
            getPackageManager().getApplicationInfo("com.whatsapp", 0);
            whatsAppFound = true;
        } catch (PackageManager.NameNotFoundException ignored) {

        }

        if(whatsAppFound) {
            Uri path = null;
            File file = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                file = new File(
                        Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DOWNLOADS).getPath() + "/PulseOrder/" + orderNumber + ".pdf");
            } else {
                file = new File(location);
            }
            // Unlike renderFirstPage, this always builds a provider content URI, on every release.
            path = FileProvider.getUriForFile(this,
                    "com.wipro.store.provider",
                    file);

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("application/pdf");
            shareIntent.putExtra(Intent.EXTRA_STREAM, path);
            // Limiting the intent to that package sends it straight there without a chooser, with
            // the URI carried as EXTRA_STREAM.
            shareIntent.setPackage("com.whatsapp");
            startActivity(shareIntent);
        }else {
            Toast.makeText(this,"Whats App is not installed. Please finish order", Toast.LENGTH_LONG).show();
        }
    }


    private void goToHome(StoreInfo storeInfo) {
        Intent objIntent = new Intent();
        objIntent.setClass(OrderView.this, RetailerHomePage.class);
        // CLEAR_TOP returns to an existing home instance in the task, finishing the activities
        // above it, and the store info travels with it.
        objIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        objIntent.putExtra("STORE_INFO", storeInfo);
        startActivity(objIntent);
    }


    @Override
    public void onBackPressed() {
        // After the default back handling finishes this activity, the home screen is started the
        // same way as from the back button.
        super.onBackPressed();
        Intent objIntent = new Intent();
        objIntent.setClass(OrderView.this, RetailerHomePage.class);
        objIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        objIntent.putExtra("STORE_INFO", storeInfo);
        startActivity(objIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_view);
        backButton = (Button) findViewById(R.id.back);
        whatsAppButton = (Button) findViewById(R.id.watsapp);
        TextView txtPageTitle = (TextView) findViewById(R.id.pageTitle);
        txtPageTitle.setText("Order Summary");
        pdfView = (ImageView) findViewById(R.id.pdfview);
        Bundle extra = getIntent().getExtras();
        orderNumber = extra.getString("orderNumber");
        location = extra.getString("location");
        storeInfo = getIntent().getParcelableExtra("STORE_INFO");
        try {
            renderFirstPage();
        } catch (IOException exception) {
            exception.printStackTrace();
            Toast.makeText(this, "Something Wrong: " + exception.toString(), Toast.LENGTH_LONG).show();
        }

        whatsAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWhatsApp();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToHome(storeInfo);
            }
        });
    }
}
