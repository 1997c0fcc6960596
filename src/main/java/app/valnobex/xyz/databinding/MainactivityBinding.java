/*
 * Turns the mainactivity layout into one object whose final fields hold the views the screen code
 * needs, each typed to its view class. Callers either use inflate, which builds the layout with a
 * LayoutInflater and may add it to a parent, or pass an already built root to bind. bind looks up
 * each id in a fixed order beneath the root and stops at the first one it cannot find, throwing an
 * exception that names that id. Only when every lookup succeeds does it call the private
 * constructor, which just stores the references. The root must be a DrawerLayout, and a binding
 * holds no state besides these view references.
 */
package app.valnobex.xyz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.valnobex.xyz.R;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.skyfishjy.library.RippleBackground;

import io.github.yavski.fabspeeddial.FabSpeedDial;

/**
 * Instances exist only through bind, since the constructor is private, so every binding that
 * reaches a caller has all of its fields filled. Implementing ViewBinding lets generic code ask
 * for the root through getRoot without knowing the concrete layout.
 */
public final class MainactivityBinding implements ViewBinding {
  /**
   * Holds the same object as drawerLayout, because bind passes the cast root for both. It is kept
   * private and exposed only through getRoot.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Like the other RelativeLayout fields, this one is found by id anywhere inside the root's
   * children. It is never null, because bind refuses to build a binding when the lookup fails.
   */
  @NonNull
  public final RelativeLayout Lcdnsslow;

  @NonNull
  public final RelativeLayout Lckeyslow;

  @NonNull
  public final RelativeLayout Lcpayload;

  @NonNull
  public final RelativeLayout Lcservidor;

  @NonNull
  public final RelativeLayout Lcsni;

  @NonNull
  public final RelativeLayout Lcudp;

  @NonNull
  public final RelativeLayout Lpayload;

  @NonNull
  public final RelativeLayout Lsenha;

  @NonNull
  public final RelativeLayout Lservidor;

  @NonNull
  public final RelativeLayout Lslowtipo;

  @NonNull
  public final RelativeLayout Ltempo;

  @NonNull
  public final RelativeLayout Ltipo;

  @NonNull
  public final RelativeLayout Ludptipo;

  @NonNull
  public final RelativeLayout Lusuario;

  @NonNull
  public final TextView SeekBarText11;

  @NonNull
  public final TextView SeekBarText12;

  @NonNull
  public final TextView SeekBarText21;

  @NonNull
  public final TextView SeekBarText22;

  @NonNull
  public final AdView ads1;

  @NonNull
  public final LineChart chart1;

  @NonNull
  public final ImageView clearLogs;

  @NonNull
  public final ImageView closeLogs;

  @NonNull
  public final CardView conectarCard;

  /**
   * Typed to RippleBackground, so the view behind R.id.content must really be that class in the
   * layout. If it is another class, bind fails with a ClassCastException instead of the
   * missing-view exception.
   */
  @NonNull
  public final RippleBackground content;

  @NonNull
  public final EditText customDnsSlow;

  @NonNull
  public final TextView customDnsSlowText;

  @NonNull
  public final EditText customPayload;

  @NonNull
  public final TextView customPayloadText;

  @NonNull
  public final EditText customServidor;

  @NonNull
  public final TextView customServidorText;

  @NonNull
  public final EditText customSlow;

  @NonNull
  public final TextView customSlowText;

  @NonNull
  public final EditText customSni;

  @NonNull
  public final TextView customSniText;

  @NonNull
  public final EditText customUdp;

  @NonNull
  public final TextView customUdpText;

  @NonNull
  public final TextView descText;

  /**
   * Unlike every other field, this one is not found by id; it is the root itself. So drawerLayout
   * and getRoot() refer to the same instance, and changing one is visible through the other.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FabSpeedDial fabSpeedDial;

  @NonNull
  public final LinearLayout flipview;

  @NonNull
  public final RelativeLayout flipview1;

  @NonNull
  public final RelativeLayout flipview2;

  @NonNull
  public final ListView logView;

  @NonNull
  public final TextView logViewText;

  @NonNull
  public final CardView modo;

  @NonNull
  public final TextView modos;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final Spinner payload;

  @NonNull
  public final TextView payloadText;

  @NonNull
  public final Button renew;

  @NonNull
  public final TextView renew1;

  @NonNull
  public final CardView renovarCard;

  @NonNull
  public final SeekBar seekBar1;

  @NonNull
  public final SeekBar seekBar2;

  @NonNull
  public final EditText senha;

  @NonNull
  public final TextView senhaText;

  @NonNull
  public final Spinner servidor;

  @NonNull
  public final TextView servidorText;

  @NonNull
  public final Spinner slowtipo;

  @NonNull
  public final TextView slowtipoText;

  @NonNull
  public final TextView slowtipoText1;

  @NonNull
  public final TextView slowtipoText2;

  @NonNull
  public final Button start;

  @NonNull
  public final EditText tempo;

  @NonNull
  public final TextView tempoText;

  /**
   * Declared as a plain View, so callers must cast it before using any type-specific methods.
   * Changing the element type in the layout then needs no change here.
   */
  @NonNull
  public final View toolbarb;

  @NonNull
  public final LinearLayout topCurve;

  @NonNull
  public final Spinner typeServidor;

  @NonNull
  public final TextView typeServidorText;

  @NonNull
  public final EditText usuario;

  @NonNull
  public final TextView usuarioText;

  @NonNull
  public final CardView warnLayout;

  @NonNull
  public final TextView warnText;

  /**
   * Each argument is copied into the field of the same name, and nothing is checked here because
   * bind has already rejected nulls. Many parameters share a type, for example fourteen
   * RelativeLayouts in a row, so swapping two arguments at the call in bind would still compile
   * but bind the wrong views.
   */
  private MainactivityBinding(@NonNull DrawerLayout rootView, @NonNull RelativeLayout Lcdnsslow,
      @NonNull RelativeLayout Lckeyslow, @NonNull RelativeLayout Lcpayload,
      @NonNull RelativeLayout Lcservidor, @NonNull RelativeLayout Lcsni,
      @NonNull RelativeLayout Lcudp, @NonNull RelativeLayout Lpayload,
      @NonNull RelativeLayout Lsenha, @NonNull RelativeLayout Lservidor,
      @NonNull RelativeLayout Lslowtipo, @NonNull RelativeLayout Ltempo,
      @NonNull RelativeLayout Ltipo, @NonNull RelativeLayout Ludptipo,
      @NonNull RelativeLayout Lusuario, @NonNull TextView SeekBarText11,
      @NonNull TextView SeekBarText12, @NonNull TextView SeekBarText21,
      @NonNull TextView SeekBarText22, @NonNull AdView ads1, @NonNull LineChart chart1,
      @NonNull ImageView clearLogs, @NonNull ImageView closeLogs,
      @NonNull CardView conectarCard, @NonNull RippleBackground content,
      @NonNull EditText customDnsSlow, @NonNull TextView customDnsSlowText,
      @NonNull EditText customPayload, @NonNull TextView customPayloadText,
      @NonNull EditText customServidor, @NonNull TextView customServidorText,
      @NonNull EditText customSlow, @NonNull TextView customSlowText,
      @NonNull EditText customSni, @NonNull TextView customSniText,
      @NonNull EditText customUdp, @NonNull TextView customUdpText, @NonNull TextView descText,
      @NonNull DrawerLayout drawerLayout, @NonNull FabSpeedDial fabSpeedDial,
      @NonNull LinearLayout flipview, @NonNull RelativeLayout flipview1,
      @NonNull RelativeLayout flipview2, @NonNull ListView logView,
      @NonNull TextView logViewText, @NonNull CardView modo, @NonNull TextView modos,
      @NonNull NavigationView navView, @NonNull Spinner payload, @NonNull TextView payloadText,
      @NonNull Button renew, @NonNull TextView renew1, @NonNull CardView renovarCard,
      @NonNull SeekBar seekBar1, @NonNull SeekBar seekBar2, @NonNull EditText senha,
      @NonNull TextView senhaText, @NonNull Spinner servidor, @NonNull TextView servidorText,
      @NonNull Spinner slowtipo, @NonNull TextView slowtipoText, @NonNull TextView slowtipoText1,
      @NonNull TextView slowtipoText2, @NonNull Button start, @NonNull EditText tempo,
      @NonNull TextView tempoText, @NonNull View toolbarb, @NonNull LinearLayout topCurve,
      @NonNull Spinner typeServidor, @NonNull TextView typeServidorText, @NonNull EditText usuario,
      @NonNull TextView usuarioText, @NonNull CardView warnLayout, @NonNull TextView warnText) {
    // Stored separately from drawerLayout only so that getRoot has its own backing field; both
    // hold the one root.
    this.rootView = rootView;
    this.Lcdnsslow = Lcdnsslow;
    this.Lckeyslow = Lckeyslow;
    this.Lcpayload = Lcpayload;
    this.Lcservidor = Lcservidor;
    this.Lcsni = Lcsni;
    this.Lcudp = Lcudp;
    this.Lpayload = Lpayload;
    this.Lsenha = Lsenha;
    this.Lservidor = Lservidor;
    this.Lslowtipo = Lslowtipo;
    this.Ltempo = Ltempo;
    this.Ltipo = Ltipo;
    this.Ludptipo = Ludptipo;
    this.Lusuario = Lusuario;
    this.SeekBarText11 = SeekBarText11;
    this.SeekBarText12 = SeekBarText12;
    this.SeekBarText21 = SeekBarText21;
    this.SeekBarText22 = SeekBarText22;
    this.ads1 = ads1;
    this.chart1 = chart1;
    this.clearLogs = clearLogs;
    this.closeLogs = closeLogs;
    this.conectarCard = conectarCard;
    this.content = content;
    this.customDnsSlow = customDnsSlow;
    this.customDnsSlowText = customDnsSlowText;
    this.customPayload = customPayload;
    this.customPayloadText = customPayloadText;
    this.customServidor = customServidor;
    this.customServidorText = customServidorText;
    this.customSlow = customSlow;
    this.customSlowText = customSlowText;
    this.customSni = customSni;
    this.customSniText = customSniText;
    this.customUdp = customUdp;
    this.customUdpText = customUdpText;
    this.descText = descText;
    this.drawerLayout = drawerLayout;
    this.fabSpeedDial = fabSpeedDial;
    this.flipview = flipview;
    this.flipview1 = flipview1;
    this.flipview2 = flipview2;
    this.logView = logView;
    this.logViewText = logViewText;
    this.modo = modo;
    this.modos = modos;
    this.navView = navView;
    this.payload = payload;
    this.payloadText = payloadText;
    this.renew = renew;
    this.renew1 = renew1;
    this.renovarCard = renovarCard;
    this.seekBar1 = seekBar1;
    this.seekBar2 = seekBar2;
    this.senha = senha;
    this.senhaText = senhaText;
    this.servidor = servidor;
    this.servidorText = servidorText;
    this.slowtipo = slowtipo;
    this.slowtipoText = slowtipoText;
    this.slowtipoText1 = slowtipoText1;
    this.slowtipoText2 = slowtipoText2;
    this.start = start;
    this.tempo = tempo;
    this.tempoText = tempoText;
    this.toolbarb = toolbarb;
    this.topCurve = topCurve;
    this.typeServidor = typeServidor;
    this.typeServidorText = typeServidorText;
    this.usuario = usuario;
    this.usuarioText = usuarioText;
    this.warnLayout = warnLayout;
    this.warnText = warnText;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to DrawerLayout, so callers can open or
   * close the drawer without a cast. This is the view to pass to setContentView or to return from
   * a fragment.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for building the whole screen with no parent. With a null parent, LayoutInflater
   * cannot resolve the root element's layout_ attributes, so the root gets its params from
   * whatever container it is later placed in.
   */
  @NonNull
  public static MainactivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the null parent is never dereferenced on this
    // path.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is used directly to add the
   * new root. When it is false, parent only supplies layout params during inflation and is left
   * unchanged.
   */
  @NonNull
  public static MainactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, whatever the caller asked for, because inflating with attach set
    // to true returns the parent, not the layout root. Attaching by hand below keeps root pointing
    // at the DrawerLayout that bind needs.
    View root = inflater.inflate(R.layout.mainactivity, parent, false);
    if (attachToParent) {
      // addView appends the root as the parent's last child, using the layout params generated
      // while inflating against that parent.
      parent.addView(root);
    }
    // The view tree is fully built before bind runs, so each lookup below can succeed on a freshly
    // inflated layout.
    return bind(root);
  }

  /**
   * Works on any view built from this layout, for example one inflated elsewhere, as long as it is
   * the DrawerLayout root. Lookups run in declaration order, so if both Lsenha and tempo were
   * missing, only Lsenha would be reported, because the block is left at the first null.
   */
  @NonNull
  public static MainactivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // The labeled block gives two exits. The only normal one is the return at its end, and every
    // break jumps straight to the exception after the block, with id still set to the lookup that
    // failed.
    missingId: {
      id = R.id.Lcdnsslow;
      // findChildViewById searches the subtree of each direct child of the root in child order and
      // returns the first match, and it never matches the root itself. Its generic result takes
      // the type of the variable, so an id that points at a view of another class throws
      // ClassCastException here, not null.
      RelativeLayout Lcdnsslow = ViewBindings.findChildViewById(rootView, id);
      if (Lcdnsslow == null) {
        break missingId;
      }

      id = R.id.Lckeyslow;
      RelativeLayout Lckeyslow = ViewBindings.findChildViewById(rootView, id);
      if (Lckeyslow == null) {
        break missingId;
      }

      id = R.id.Lcpayload;
      RelativeLayout Lcpayload = ViewBindings.findChildViewById(rootView, id);
      if (Lcpayload == null) {
        break missingId;
      }

      id = R.id.Lcservidor;
      RelativeLayout Lcservidor = ViewBindings.findChildViewById(rootView, id);
      if (Lcservidor == null) {
        break missingId;
      }

      id = R.id.Lcsni;
      RelativeLayout Lcsni = ViewBindings.findChildViewById(rootView, id);
      if (Lcsni == null) {
        break missingId;
      }

      id = R.id.Lcudp;
      RelativeLayout Lcudp = ViewBindings.findChildViewById(rootView, id);
      if (Lcudp == null) {
        break missingId;
      }

      id = R.id.Lpayload;
      RelativeLayout Lpayload = ViewBindings.findChildViewById(rootView, id);
      if (Lpayload == null) {
        break missingId;
      }

      id = R.id.Lsenha;
      RelativeLayout Lsenha = ViewBindings.findChildViewById(rootView, id);
      if (Lsenha == null) {
        break missingId;
      }

      id = R.id.Lservidor;
      RelativeLayout Lservidor = ViewBindings.findChildViewById(rootView, id);
      if (Lservidor == null) {
        break missingId;
      }

      id = R.id.Lslowtipo;
      RelativeLayout Lslowtipo = ViewBindings.findChildViewById(rootView, id);
      if (Lslowtipo == null) {
        break missingId;
      }

      id = R.id.Ltempo;
      RelativeLayout Ltempo = ViewBindings.findChildViewById(rootView, id);
      if (Ltempo == null) {
        break missingId;
      }

      id = R.id.Ltipo;
      RelativeLayout Ltipo = ViewBindings.findChildViewById(rootView, id);
      if (Ltipo == null) {
        break missingId;
      }

      id = R.id.Ludptipo;
      RelativeLayout Ludptipo = ViewBindings.findChildViewById(rootView, id);
      if (Ludptipo == null) {
        break missingId;
      }

      id = R.id.Lusuario;
      RelativeLayout Lusuario = ViewBindings.findChildViewById(rootView, id);
      if (Lusuario == null) {
        break missingId;
      }

      id = R.id.SeekBarText11;
      TextView SeekBarText11 = ViewBindings.findChildViewById(rootView, id);
      if (SeekBarText11 == null) {
        break missingId;
      }

      id = R.id.SeekBarText12;
      TextView SeekBarText12 = ViewBindings.findChildViewById(rootView, id);
      if (SeekBarText12 == null) {
        break missingId;
      }

      id = R.id.SeekBarText21;
      TextView SeekBarText21 = ViewBindings.findChildViewById(rootView, id);
      if (SeekBarText21 == null) {
        break missingId;
      }

      id = R.id.SeekBarText22;
      TextView SeekBarText22 = ViewBindings.findChildViewById(rootView, id);
      if (SeekBarText22 == null) {
        break missingId;
      }

      // The ad view is required like every other field. A layout variant without R.id.ads1 makes
      // the whole bind fail, not just leave this field empty.
      id = R.id.ads1;
      AdView ads1 = ViewBindings.findChildViewById(rootView, id);
      if (ads1 == null) {
        break missingId;
      }

      id = R.id.chart1;
      LineChart chart1 = ViewBindings.findChildViewById(rootView, id);
      if (chart1 == null) {
        break missingId;
      }

      id = R.id.clearLogs;
      ImageView clearLogs = ViewBindings.findChildViewById(rootView, id);
      if (clearLogs == null) {
        break missingId;
      }

      id = R.id.closeLogs;
      ImageView closeLogs = ViewBindings.findChildViewById(rootView, id);
      if (closeLogs == null) {
        break missingId;
      }

      id = R.id.conectarCard;
      CardView conectarCard = ViewBindings.findChildViewById(rootView, id);
      if (conectarCard == null) {
        break missingId;
      }

      id = R.id.content;
      RippleBackground content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.customDnsSlow;
      EditText customDnsSlow = ViewBindings.findChildViewById(rootView, id);
      if (customDnsSlow == null) {
        break missingId;
      }

      id = R.id.customDnsSlowText;
      TextView customDnsSlowText = ViewBindings.findChildViewById(rootView, id);
      if (customDnsSlowText == null) {
        break missingId;
      }

      id = R.id.customPayload;
      EditText customPayload = ViewBindings.findChildViewById(rootView, id);
      if (customPayload == null) {
        break missingId;
      }

      id = R.id.customPayloadText;
      TextView customPayloadText = ViewBindings.findChildViewById(rootView, id);
      if (customPayloadText == null) {
        break missingId;
      }

      id = R.id.customServidor;
      EditText customServidor = ViewBindings.findChildViewById(rootView, id);
      if (customServidor == null) {
        break missingId;
      }

      id = R.id.customServidorText;
      TextView customServidorText = ViewBindings.findChildViewById(rootView, id);
      if (customServidorText == null) {
        break missingId;
      }

      id = R.id.customSlow;
      EditText customSlow = ViewBindings.findChildViewById(rootView, id);
      if (customSlow == null) {
        break missingId;
      }

      id = R.id.customSlowText;
      TextView customSlowText = ViewBindings.findChildViewById(rootView, id);
      if (customSlowText == null) {
        break missingId;
      }

      id = R.id.customSni;
      EditText customSni = ViewBindings.findChildViewById(rootView, id);
      if (customSni == null) {
        break missingId;
      }

      id = R.id.customSniText;
      TextView customSniText = ViewBindings.findChildViewById(rootView, id);
      if (customSniText == null) {
        break missingId;
      }

      id = R.id.customUdp;
      EditText customUdp = ViewBindings.findChildViewById(rootView, id);
      if (customUdp == null) {
        break missingId;
      }

      id = R.id.customUdpText;
      TextView customUdpText = ViewBindings.findChildViewById(rootView, id);
      if (customUdpText == null) {
        break missingId;
      }

      // The id name desc_text differs from the field name descText. Ids in snake_case map to
      // camelCase fields, so renaming an id in the layout means changing both the R.id reference
      // here and the matching field.
      id = R.id.desc_text;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      // This cast has no null check and no recorded id, because the root is the argument itself.
      // If the root is not a DrawerLayout, a ClassCastException is thrown here, but only after all
      // the earlier lookups have succeeded.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // Follows the same id-to-field rule, mapping fab_speed_dial to fabSpeedDial. The lookup
      // order here matches the constructor's parameter order, which keeps the call at the end easy
      // to check.
      id = R.id.fab_speed_dial;
      FabSpeedDial fabSpeedDial = ViewBindings.findChildViewById(rootView, id);
      if (fabSpeedDial == null) {
        break missingId;
      }

      id = R.id.flipview;
      LinearLayout flipview = ViewBindings.findChildViewById(rootView, id);
      if (flipview == null) {
        break missingId;
      }

      id = R.id.flipview1;
      RelativeLayout flipview1 = ViewBindings.findChildViewById(rootView, id);
      if (flipview1 == null) {
        break missingId;
      }

      id = R.id.flipview2;
      RelativeLayout flipview2 = ViewBindings.findChildViewById(rootView, id);
      if (flipview2 == null) {
        break missingId;
      }

      id = R.id.logView;
      ListView logView = ViewBindings.findChildViewById(rootView, id);
      if (logView == null) {
        break missingId;
      }

      id = R.id.logViewText;
      TextView logViewText = ViewBindings.findChildViewById(rootView, id);
      if (logViewText == null) {
        break missingId;
      }

      id = R.id.modo;
      CardView modo = ViewBindings.findChildViewById(rootView, id);
      if (modo == null) {
        break missingId;
      }

      id = R.id.modos;
      TextView modos = ViewBindings.findChildViewById(rootView, id);
      if (modos == null) {
        break missingId;
      }

      // The NavigationView is a child of the DrawerLayout root, so it is reached through the
      // direct-children search like any other view.
      id = R.id.navView;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.payload;
      Spinner payload = ViewBindings.findChildViewById(rootView, id);
      if (payload == null) {
        break missingId;
      }

      id = R.id.payload_text;
      TextView payloadText = ViewBindings.findChildViewById(rootView, id);
      if (payloadText == null) {
        break missingId;
      }

      id = R.id.renew;
      Button renew = ViewBindings.findChildViewById(rootView, id);
      if (renew == null) {
        break missingId;
      }

      id = R.id.renew1;
      TextView renew1 = ViewBindings.findChildViewById(rootView, id);
      if (renew1 == null) {
        break missingId;
      }

      id = R.id.renovarCard;
      CardView renovarCard = ViewBindings.findChildViewById(rootView, id);
      if (renovarCard == null) {
        break missingId;
      }

      id = R.id.seekBar1;
      SeekBar seekBar1 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar1 == null) {
        break missingId;
      }

      id = R.id.seekBar2;
      SeekBar seekBar2 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar2 == null) {
        break missingId;
      }

      id = R.id.senha;
      EditText senha = ViewBindings.findChildViewById(rootView, id);
      if (senha == null) {
        break missingId;
      }

      id = R.id.senha_text;
      TextView senhaText = ViewBindings.findChildViewById(rootView, id);
      if (senhaText == null) {
        break missingId;
      }

      id = R.id.servidor;
      Spinner servidor = ViewBindings.findChildViewById(rootView, id);
      if (servidor == null) {
        break missingId;
      }

      id = R.id.servidor_text;
      TextView servidorText = ViewBindings.findChildViewById(rootView, id);
      if (servidorText == null) {
        break missingId;
      }

      id = R.id.slowtipo;
      Spinner slowtipo = ViewBindings.findChildViewById(rootView, id);
      if (slowtipo == null) {
        break missingId;
      }

      id = R.id.slowtipo_text;
      TextView slowtipoText = ViewBindings.findChildViewById(rootView, id);
      if (slowtipoText == null) {
        break missingId;
      }

      // Three separate ids, slowtipo_text, slowtipo_text1 and slowtipo_text2, each map to their
      // own field. Dropping any one of them from the layout fails the whole bind.
      id = R.id.slowtipo_text1;
      TextView slowtipoText1 = ViewBindings.findChildViewById(rootView, id);
      if (slowtipoText1 == null) {
        break missingId;
      }

      id = R.id.slowtipo_text2;
      TextView slowtipoText2 = ViewBindings.findChildViewById(rootView, id);
      if (slowtipoText2 == null) {
        break missingId;
      }

      id = R.id.start;
      Button start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.tempo;
      EditText tempo = ViewBindings.findChildViewById(rootView, id);
      if (tempo == null) {
        break missingId;
      }

      id = R.id.tempo_text;
      TextView tempoText = ViewBindings.findChildViewById(rootView, id);
      if (tempoText == null) {
        break missingId;
      }

      // The lookup still has to find some view with this id; only the declared type is loose.
      id = R.id.toolbarb;
      View toolbarb = ViewBindings.findChildViewById(rootView, id);
      if (toolbarb == null) {
        break missingId;
      }

      id = R.id.topCurve;
      LinearLayout topCurve = ViewBindings.findChildViewById(rootView, id);
      if (topCurve == null) {
        break missingId;
      }

      id = R.id.typeServidor;
      Spinner typeServidor = ViewBindings.findChildViewById(rootView, id);
      if (typeServidor == null) {
        break missingId;
      }

      id = R.id.typeServidor_text;
      TextView typeServidorText = ViewBindings.findChildViewById(rootView, id);
      if (typeServidorText == null) {
        break missingId;
      }

      id = R.id.usuario;
      EditText usuario = ViewBindings.findChildViewById(rootView, id);
      if (usuario == null) {
        break missingId;
      }

      id = R.id.usuario_text;
      TextView usuarioText = ViewBindings.findChildViewById(rootView, id);
      if (usuarioText == null) {
        break missingId;
      }

      id = R.id.warnLayout;
      CardView warnLayout = ViewBindings.findChildViewById(rootView, id);
      if (warnLayout == null) {
        break missingId;
      }

      id = R.id.warn_text;
      TextView warnText = ViewBindings.findChildViewById(rootView, id);
      if (warnText == null) {
        break missingId;
      }

      // Reached only when none of the lookups above broke out of the block. The root is cast again
      // for the rootView parameter and also passed as drawerLayout, giving both fields the same
      // instance.
      return new MainactivityBinding((DrawerLayout) rootView, Lcdnsslow, Lckeyslow, Lcpayload,
          Lcservidor, Lcsni, Lcudp, Lpayload, Lsenha, Lservidor, Lslowtipo, Ltempo, Ltipo, Ludptipo,
          Lusuario, SeekBarText11, SeekBarText12, SeekBarText21, SeekBarText22, ads1, chart1,
          clearLogs, closeLogs, conectarCard, content, customDnsSlow, customDnsSlowText,
          customPayload, customPayloadText, customServidor, customServidorText, customSlow,
          customSlowText, customSni, customSniText, customUdp, customUdpText, descText, drawerLayout,
          fabSpeedDial, flipview, flipview1, flipview2, logView, logViewText, modo, modos, navView,
          payload, payloadText, renew, renew1, renovarCard, seekBar1, seekBar2, senha, senhaText,
          servidor, servidorText, slowtipo, slowtipoText, slowtipoText1, slowtipoText2, start, tempo,
          tempoText, toolbarb, topCurve, typeServidor, typeServidorText, usuario, usuarioText,
          warnLayout, warnText);
    }
    // Runs only after a break, so id holds the first id whose lookup returned null.
    // getResourceName gives the full package:type/entry form, so a missing Lcsni would appear as
    // app.valnobex.xyz:id/Lcsni in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown, not a null result, so callers never receive a binding with
    // empty fields; code that catches this must expect exactly this exception type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
