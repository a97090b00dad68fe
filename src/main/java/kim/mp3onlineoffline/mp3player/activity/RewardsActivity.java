package kim.mp3onlineoffline.mp3player.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen that "Get Coins" opens.
 */
public class RewardsActivity extends AppCompatActivity {
}
