/*
 * Stand-in for com.google.android.material.materialswitch.MaterialSwitch, which exists only from
 * material 1.7; this build is held at material 1.4.0 (the newest whose resources Debian's aapt v1
 * links). It is the 1.4.0 SwitchMaterial under the newer name, so layouts and bindings keep it.
 */
package com.google.android.material.materialswitch;

import android.content.Context;
import android.util.AttributeSet;
import com.google.android.material.switchmaterial.SwitchMaterial;

public class MaterialSwitch extends SwitchMaterial {
  public MaterialSwitch(Context context) {
    super(context);
  }

  public MaterialSwitch(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
