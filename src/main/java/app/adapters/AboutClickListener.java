/*
 * Handles taps in the about box; each control gets its own listener, and kind picks the action.
 * Most kinds open a fixed web page through an ACTION_VIEW intent. Kinds 1 and 2 open a chat link
 * with a preset greeting in one messaging app, kinds 3 and 4 open an email chooser, and kind 9
 * closes the activity's about dialog. The activity is held as Object and cast to MainActivity at
 * each use, so it must be a MainActivity.
 */
package app.adapters;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import java.net.URLEncoder;

import net.veltedor.veltedorHSWebsite.MainActivity;
import net.veltedor.veltedorHSWebsite.R;

public final class AboutClickListener implements View.OnClickListener {
  @Override public final void onClick(View view) {
    switch (kind) {
      case 0:
        ((MainActivity) activity).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://telegram.me/examplesite")));


        break;

      case 1:
        PackageManager pm = ((MainActivity)activity).getPackageManager();
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                                                      String message = "السلام عليكم ورحمة الله";

        try {
          // URLEncoder.encode with a named charset declares a checked exception, which is why the
          // link is built inside the try. The greeting is percent-encoded so its non-ASCII text
          // and spaces survive as a query value.
          String url = "https://api.whatsapp.com/send?phone=971500000001&text=" + URLEncoder.encode(message, "UTF-8");
          // Setting the package limits resolution to that one app, so resolveActivity returns null
          // when it is not installed.
          sendIntent.setPackage("com.whatsapp");
          sendIntent.setData(Uri.parse(url));
          // With no handler the click does nothing at all: no message is shown, and returning
          // skips the break.
          if (sendIntent.resolveActivity(pm) == null) {
            return;
          }
          ((MainActivity)activity).startActivity(sendIntent);
        } catch (Exception e) {
          // Any failure, including one thrown by startActivity, is only printed, and the about box
          // stays as it was.
          e.printStackTrace();
        }

        break;

      case 2:
        PackageManager pm1 = ((MainActivity)activity).getPackageManager();
        Intent sendIntent1 = new Intent(Intent.ACTION_VIEW);

        // Reuses the message variable declared under case 1, since switch cases share one scope;
        // this assignment gives it a value on this path.
        message = "السلام عليكم ورحمة الله";
                try {
          String url = "https://api.whatsapp.com/send?phone=971500000002&text=" + URLEncoder.encode(message, "UTF-8");
          sendIntent1.setPackage("com.whatsapp");
          sendIntent1.setData(Uri.parse(url));
          if (sendIntent1.resolveActivity(pm1) == null) {
            return;
          }
          ((MainActivity)activity).startActivity(sendIntent1);
        } catch (Exception e) {
          e.printStackTrace();
        }

        break;
      case 3:

        // ACTION_SENDTO with a mailto URI narrows the candidates to apps that handle email
        // addresses.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"+"info@examplesite.example"));

        // The chooser lets the user pick the mail app and takes its title from a string resource.
        try {
          ((MainActivity)activity).startActivity(Intent.createChooser(emailIntent, ((MainActivity)activity).getResources().getString(R.string.about_box_send_mail_title)));
        }
        catch (ActivityNotFoundException e) {
          // When no app can take the mailto intent, a short toast appears instead of the chooser.
          Toast.makeText(((MainActivity)activity), ((MainActivity)activity).getResources().getString(R.string.about_box_no_email_clients_message), Toast.LENGTH_SHORT).show();
        }
        break;
      case 4:

        Intent emailIntent1 = new Intent(Intent.ACTION_SENDTO);
        emailIntent1.setData(Uri.parse("mailto:"+"info@examplesite.example"));

        try
        {
          ((MainActivity)activity).startActivity( Intent.createChooser(emailIntent1, ((MainActivity)activity).getResources().getString(R.string.about_box_send_mail_title)));
        }
        catch (ActivityNotFoundException e)
        {
          Toast.makeText(((MainActivity)activity), ((MainActivity)activity).getResources().getString(R.string.about_box_no_email_clients_message), Toast.LENGTH_SHORT).show();
        }
        break;

      case 5:

        ((MainActivity) activity).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.reddit.com/user/examplesite")));
        break;
      case 6:
        ((MainActivity) activity).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://vk.com/examplesite")));
        break;

      case 7:
        ((MainActivity) activity).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.chaino.com/profile?id=000000000000000000000000")));

        break;

      case 8:
        ((MainActivity) activity).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.linkedin.com/in/examplesite")));
        break;

      // Closes the about dialog instead of opening anything, reading aboutDialog straight from the
      // activity field.
      case 9:
        ((MainActivity) activity).aboutDialog.dismiss();
        break;



      case 10:
        ((MainActivity) activity).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.examplesite.example/ar")));

        break;
      case 11:
        ((MainActivity) activity).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/examplesite")));

        break;
      case 12:
        ((MainActivity) activity).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/c/examplesite?sub_confirmation=1")));
        break;
      case 13:
        ((MainActivity) activity).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplesite")));


        break;
      case 14:

        ((MainActivity) activity).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.flickr.com/photos/examplesite/")));
        break;
      case 15:
        ((MainActivity) activity).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://examplesite.blogspot.com/")));

        break;
      case 16:
        ((MainActivity) activity).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://examplesite.tumblr.com/")));

        break;
      case 17:
        ((MainActivity) activity).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://instagram.com/examplesite")));

        break;
      default:
        // Kind is fixed by the constructor, so an unmatched value fails on every click rather than
        // at construction.
        throw new NullPointerException();
    }
  }

  public final int kind;
  public final Object activity;

  public AboutClickListener(int kind, Object activity) {
    this.kind = kind;
    this.activity = activity;
  }
}
