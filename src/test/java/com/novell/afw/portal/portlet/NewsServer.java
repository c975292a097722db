package com.novell.afw.portal.portlet;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;

/**
 * A small news server for the NNTP portlet's tests: it answers LIST with its groups and
 * NEWNEWS with the articles of a group, one connection after another.
 */
class NewsServer extends Thread
{
    private final ServerSocket socket;
    private final Map<String, String[]> groups;

    NewsServer(int port, Map<String, String[]> groups) throws IOException
    {
        this.socket = new ServerSocket(port, 5, InetAddress.getByName("127.0.0.1"));
        this.groups = groups;
        setDaemon(true);
        start();
    }

    public void run()
    {
        while (!socket.isClosed())
        {
            try (Socket s = socket.accept();
                 BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "US-ASCII"));
                 PrintWriter out = new PrintWriter(s.getOutputStream(), true))
            {
                out.print("200 news.local ready\r\n");
                out.flush();
                for (String line; (line = in.readLine()) != null;)
                {
                    String[] cmd = line.split(" ");
                    String verb = cmd[0].toUpperCase();
                    if (verb.equals("LIST"))
                    {
                        out.print("215 list of newsgroups follows\r\n");
                        for (Map.Entry<String, String[]> g : groups.entrySet())
                            out.print(g.getKey() + " " + g.getValue().length + " 1 y\r\n");
                        out.print(".\r\n");
                    }
                    else if (verb.equals("NEWNEWS"))
                    {
                        out.print("230 list of new articles follows\r\n");
                        for (String id : groups.getOrDefault(cmd[1], new String[0]))
                            out.print(id + "\r\n");
                        out.print(".\r\n");
                    }
                    else if (verb.equals("QUIT"))
                    {
                        out.print("205 bye\r\n");
                        out.flush();
                        break;
                    }
                    else
                        out.print("500 command not recognized\r\n");
                    out.flush();
                }
            }
            catch (IOException e)
            {
                // the test closed the socket, or a client went away
            }
        }
    }

    void close() throws IOException
    {
        socket.close();
    }
}
