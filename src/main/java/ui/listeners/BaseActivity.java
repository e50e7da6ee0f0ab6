/*
 * An empty subclass of AppCompatActivity that adds no behavior of its own.
 */
package ui.listeners;

public class BaseActivity extends androidx.appcompat.app.AppCompatActivity {
}
