/*
 * Retries MonumentUtil.activateApp with the main activity every 10 seconds until it returns true,
 * then ends the thread; an interrupt only cuts one wait short and the loop goes on.
 */
package com.melnolin.tv;

import com.web.api2.MonumentUtil;

class NetworkWaitThread extends Thread
{

    final MainActivity mainActivity;

    NetworkWaitThread(MainActivity main)
    {
        mainActivity = main;
    }

    @Override
    public void run()
    {
        super.run();
        do
        {
            if(MonumentUtil.activateApp(mainActivity))
                return;
            try
            {
                Thread.sleep(10000L);
            }
            catch(InterruptedException interruptedexception)
            {
                interruptedexception.printStackTrace();
            }
        } while(true);
    }
}
