package base;

import androidx.appcompat.app.AppCompatActivity;

/** Common superclass of the app's screens. */
public class BaseActivity extends AppCompatActivity {
}
