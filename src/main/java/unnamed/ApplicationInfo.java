/*
 * Holds an application's name, version id and subscription tokens behind getters. Nothing here
 * sets the fields, so they stay null unless filled from outside, and the token list is returned as
 * the stored object.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ApplicationInfo
{
    private String applicationName;
    
    private String applicationVersionId;
    
    private ArrayList<SubscriptionInfo> subscriptionTokens;
    
    public ApplicationInfo()
    {
        
    }

    public String getApplicationName() {
        return applicationName;
    }

    public String getApplicationVersionId() {
        return applicationVersionId;
    }

    public List<SubscriptionInfo> getSubscriptionTokens() {
        return subscriptionTokens;
    }

    
}
