<?xml version="1.0" encoding="iso-8859-1" ?>
<Logs>
${LogEvent}
</Logs>
