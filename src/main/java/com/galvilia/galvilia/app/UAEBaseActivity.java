package com.galvilia.galvilia.app;

/**
 * Base of the UAE screens. They share the India shell (action bar, menu, badges) unchanged.
 */
public class UAEBaseActivity extends BaseActivity {
}
