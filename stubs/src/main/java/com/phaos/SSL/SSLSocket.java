/*
 * Stand-in for the Phaos SSL socket (com.phaos.SSL): a client socket to host:port over a JSSE
 * SSL socket made from the SSLParams, which it hands every call on to.
 */
package com.phaos.SSL;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;

import javax.net.ssl.SSLParameters;

public class SSLSocket extends Socket
{
    private final javax.net.ssl.SSLSocket m_ssl;

    public SSLSocket( String host, int port, SSLParams params ) throws IOException
    {
        this( (javax.net.ssl.SSLSocket) params.getSocketFactory().createSocket( host, port ), params );
    }

    public SSLSocket( String host, int port, InetAddress localHost, int localPort, SSLParams params ) throws IOException
    {
        this( (javax.net.ssl.SSLSocket) params.getSocketFactory().createSocket( host, port, localHost, localPort ), params );
    }

    private SSLSocket( javax.net.ssl.SSLSocket ssl, SSLParams params ) throws IOException
    {
        m_ssl = ssl;
        if ( params.getVerifyHostName() )
        {
            SSLParameters p = ssl.getSSLParameters();
            p.setEndpointIdentificationAlgorithm( "HTTPS" );
            ssl.setSSLParameters( p );
        }
        ssl.startHandshake();
    }

    public InputStream getInputStream() throws IOException { return m_ssl.getInputStream(); }
    public OutputStream getOutputStream() throws IOException { return m_ssl.getOutputStream(); }
    public synchronized void close() throws IOException { m_ssl.close(); }
    public void shutdownInput() throws IOException { m_ssl.shutdownInput(); }
    public void shutdownOutput() throws IOException { m_ssl.shutdownOutput(); }
    public boolean isConnected() { return m_ssl.isConnected(); }
    public boolean isClosed() { return m_ssl.isClosed(); }
    public boolean isInputShutdown() { return m_ssl.isInputShutdown(); }
    public boolean isOutputShutdown() { return m_ssl.isOutputShutdown(); }
    public InetAddress getInetAddress() { return m_ssl.getInetAddress(); }
    public InetAddress getLocalAddress() { return m_ssl.getLocalAddress(); }
    public int getPort() { return m_ssl.getPort(); }
    public int getLocalPort() { return m_ssl.getLocalPort(); }
    public synchronized void setSoTimeout( int timeout ) throws SocketException { m_ssl.setSoTimeout( timeout ); }
    public synchronized int getSoTimeout() throws SocketException { return m_ssl.getSoTimeout(); }
    public void setTcpNoDelay( boolean on ) throws SocketException { m_ssl.setTcpNoDelay( on ); }
    public boolean getTcpNoDelay() throws SocketException { return m_ssl.getTcpNoDelay(); }
    public void setSoLinger( boolean on, int linger ) throws SocketException { m_ssl.setSoLinger( on, linger ); }
    public int getSoLinger() throws SocketException { return m_ssl.getSoLinger(); }
    public synchronized void setSendBufferSize( int size ) throws SocketException { m_ssl.setSendBufferSize( size ); }
    public synchronized int getSendBufferSize() throws SocketException { return m_ssl.getSendBufferSize(); }
    public synchronized void setReceiveBufferSize( int size ) throws SocketException { m_ssl.setReceiveBufferSize( size ); }
    public synchronized int getReceiveBufferSize() throws SocketException { return m_ssl.getReceiveBufferSize(); }
    public void setKeepAlive( boolean on ) throws SocketException { m_ssl.setKeepAlive( on ); }
    public boolean getKeepAlive() throws SocketException { return m_ssl.getKeepAlive(); }
    public String toString() { return "SSLSocket[" + m_ssl + "]"; }
}
