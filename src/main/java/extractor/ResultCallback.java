package extractor;

import com.app.cimacloud.Models.Model_Server;

import java.util.ArrayList;

/** What an embed resolve found: the servers, or an empty list when it found none. */
public interface ResultCallback {
    void onResult(ArrayList<Model_Server> servers);
}
