/*
 * An empty AppCompatActivity subclass that adds no behaviour to its parent.
 */
package com.selvobex.batchimgconverter.Utils;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
